/*
 * Shows a long success toast and then finishes the activity. InstapaperSendTask posts it through
 * the activity handler after a 201 reply.
 */
package com.belvilio.effect.weibo;

import android.widget.Toast;

final class InstapaperSuccessNotifier implements Runnable{

	final InstapaperSendTask owner;
	
	InstapaperSuccessNotifier( InstapaperSendTask owner ){
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		Toast.makeText( this.owner.activity, "分享成功", Toast.LENGTH_LONG).show();
	    this.owner.activity.finish();
	}
}
