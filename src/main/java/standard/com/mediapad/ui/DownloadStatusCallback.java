/*
 * Turns the update checker's outcomes into UI handler codes: start shows the overlay with the
 * error-status text, success rebuilds the lists without a database flush, a network error sends
 * code 1, which the UI handler drops, and no update hides the overlay.
 */
package standard.com.mediapad.ui;

import android.os.Message;

import app.generated.res.StringRes;
import standard.com.mediapad.download2.UpdateCallback;

final class DownloadStatusCallback implements UpdateCallback {
	final DownloadCheckHandler handler;
	
	DownloadStatusCallback(DownloadCheckHandler handler){
		this.handler = handler;
	}

	@Override
	public void onStart() {
		Message msg = handler.activity.uiHandler.obtainMessage();
		msg.obj = handler.activity.getString(StringRes.statusError);
		msg.what = 13;
		msg.sendToTarget();
	}

	@Override
	public void onSuccess() {
		Message msg = handler.activity.uiHandler.obtainMessage();
		msg.what = 12;
		msg.sendToTarget();
	}

	@Override
	public void onNetworkError() {
		Message msg = handler.activity.uiHandler.obtainMessage();
		msg.what = 1;
		msg.sendToTarget();
	}

	@Override
	public void onNoUpdate() {
		Message msg = handler.activity.uiHandler.obtainMessage();
		msg.what = 14;
		msg.sendToTarget();
	}
}
