/*
 * Reports adapter work to the activity's UI handler: working states become code 13 with a status
 * text, which shows the overlay, and finishing becomes code 14, which hides it.
 */
package standard.com.mediapad.ui;

import android.os.Message;

import app.generated.res.StringRes;
import standard.com.mediapad.adapter.AdapterCallback;

final class StatusMessenger implements AdapterCallback {
    /**
     * Must match the UI handler's hide-overlay case.
     */
    static protected final int sFinishState = 14;

    /**
     * Must match the UI handler's show-overlay case, which takes a text.
     */
    static protected final int sWorkingState = 13;
	
	final BelvilioAct activity;
	
	StatusMessenger(BelvilioAct activity){
		this.activity = activity;
	}
    public void onFinished() {
        Message msg = activity.uiHandler.obtainMessage();
        msg.what = sFinishState;
        msg.obj = activity.getString(StringRes.statusDone);
        msg.sendToTarget();
    }

    public void onStateChanged(boolean working, int state) {
        if (working) {
            Message msg = activity.uiHandler.obtainMessage();
			msg.what = sWorkingState;
            // States 0 to 2 pick done, error or cancelled; other states send a null text.
            switch (state) {
                case 0:
					msg.obj = activity.getString(StringRes.statusDone);
					break;
                case 1:
					msg.obj = activity.getString(StringRes.statusError);
					break;
                case 2:
					msg.obj = activity.getString(StringRes.statusCancelled);
					break;
                }
            msg.sendToTarget();
        } else {
			Message msg = activity.uiHandler.obtainMessage();
			msg.what = sFinishState;
			// Stopping sends the error text, though code 14 ignores it.
			msg.obj = activity.getString(StringRes.statusError);
			msg.sendToTarget();
        }
    }

}
