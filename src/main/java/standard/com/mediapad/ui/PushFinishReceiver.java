/*
 * After the push finishes, starts a download check on the worker thread when the activity's paused
 * value is 0, and otherwise leaves a flag in preferences.
 */
package standard.com.mediapad.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import standard.com.mediapad.AppManager;
import standard.com.mediapad.download2.Logger;

final class PushFinishReceiver extends BroadcastReceiver{
	final BelvilioAct activity;
	
	private PushFinishReceiver(BelvilioAct activity){
		this.activity = activity;
	}

	// Package-level entry point for the private constructor.
	PushFinishReceiver(BelvilioAct activity, byte ignored){
		this(activity);
	}


	@Override public void onReceive(Context context, Intent intent) {
		Logger.logError("推送结束后的接收器");
		if (activity.paused == 0) {
			// A new handler on the worker looper; the empty message only triggers its
			// handleMessage.
			DownloadCheckHandler handler = new DownloadCheckHandler(
					activity, activity.workerThread.getLooper());
			Message mDownloadCheckMsg = handler.obtainMessage();
			handler.sendMessage(mDownloadCheckMsg);
		} else {
			// Records that a refresh is pending while the activity is paused.
			AppManager.prefsEditor.putBoolean("reflush_flag", true);
			AppManager.prefsEditor.commit();
		}

	}
}
