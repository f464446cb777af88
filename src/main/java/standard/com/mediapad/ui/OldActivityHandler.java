/*
 * Handler bound to MagViewActivity_old whose handleMessage reads each message's what code and
 * takes no further action.
 */
package standard.com.mediapad.ui;

import android.os.Handler;
import android.os.Message;

final class OldActivityHandler extends Handler {
    final MagViewActivity_old activity;

    OldActivityHandler(MagViewActivity_old activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        int what = msg.what;
    }
}
