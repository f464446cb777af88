/*
 * Handler for share status messages; the text in each message's obj is shown as a long toast.
 */
package com.belvilio.effect.weibo;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

/**
 * 分享界面的消息处理Handler
 * 
 */
final class ShareHandler extends Handler {

	final ShareActivity activity;

	ShareHandler(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {

		super.handleMessage(message);
		// what 0 restores the form by hiding the progress bar and showing the share button again
		// for a retry. what 1 finishes the activity after 3000 ms, which gives the toast time to
		// be seen. Other codes are ignored.
		switch (message.what) {
		case 0:
			Toast.makeText(activity, message.obj.toString(), Toast.LENGTH_LONG)
					.show();
			activity.progressBar.setVisibility(View.GONE);
			activity.shareButton.setVisibility(View.VISIBLE);
			break;
		case 1:
			Toast.makeText(activity, message.obj.toString(), Toast.LENGTH_LONG)
					.show();
			activity.handler.postDelayed(new FinishActivityRunnable(this), 3000);
			break;
		}
	}
}
