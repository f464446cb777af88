/*
 * Same mapping as StatusMessenger, reached through the message handler's activity: work in
 * progress shows the overlay with a status text as code 13, and an end of work sends code 14,
 * which hides it.
 */
package standard.com.mediapad.ui;

import android.os.Message;

import app.generated.res.StringRes;
import standard.com.mediapad.adapter.AdapterCallback;

final class NestedStatusMessenger implements AdapterCallback {
	final ActivityMessageHandler handler;
	
	NestedStatusMessenger(ActivityMessageHandler handler){
		this.handler = handler;
	}

	@Override
	public void onFinished() {
		Message msg = handler.activity.uiHandler.obtainMessage();
		msg.what = StatusMessenger.sFinishState;
		msg.obj = handler.activity.getString(StringRes.statusDone);
		msg.sendToTarget();
	}

	@Override
	public void onStateChanged(boolean working, int state) {
		if (working) {
			Message msg = handler.activity.uiHandler.obtainMessage();
			msg.what = StatusMessenger.sWorkingState;
			// States 0, 1 and 2 pick done, error or cancelled; any other state sends no text.
			switch (state) {
			case 0:
				msg.obj = handler.activity.getString(StringRes.statusDone);
				break;
			case 1:
				msg.obj = handler.activity.getString(StringRes.statusError);
				break;
			case 2:
				msg.obj = handler.activity.getString(StringRes.statusCancelled);
				break;
			}
			msg.sendToTarget();
		} else {
			Message msg = handler.activity.uiHandler.obtainMessage();
			msg.what = StatusMessenger.sFinishState;
			// The text is ignored, since code 14 only hides the overlay.
			msg.obj = handler.activity.getString(StringRes.statusError);
			msg.sendToTarget();
		}
	}
}
