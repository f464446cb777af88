/*
 * Runnable posted by NetworkChecker that shows a short toast with the no-network string resource,
 * centered with zero offset. Toast needs a Looper thread, and the checker's Handler provides one.
 */
package standard.com.mediapad.download2;

import android.view.Gravity;
import android.widget.Toast;

import app.res.values.StringRes;

final class NoNetworkToast implements Runnable {
    final NetworkChecker networkChecker;

    NoNetworkToast(NetworkChecker networkChecker) {
        this.networkChecker = networkChecker;
    }

    @Override
    public final void run() {
        Toast toast = Toast.makeText(this.networkChecker.context, this.networkChecker.context
                .getString(StringRes.noNetworkMessage), Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
