/*
 * Shows a long failure toast on the owning task's activity. InstapaperSendTask posts it through
 * the activity handler.
 */
package com.belvilio.effect.weibo;

import android.widget.Toast;

final class InstapaperFailureNotifier implements Runnable{

	final InstapaperSendTask owner;
	
	InstapaperFailureNotifier( InstapaperSendTask owner ){
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		Toast.makeText( this.owner.activity, "分享失败", Toast.LENGTH_LONG).show();
	}
}
