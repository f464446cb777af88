/*
 * Answers whether a network is usable and which kind is connected, using ConnectivityManager from
 * the stored Context. When no network is available and a Handler was supplied, it posts a
 * NoNetworkToast, which reads the context field. The notice then appears on the handler's thread
 * while the check returns at once.
 */
package standard.com.mediapad.download2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.os.Handler;

public final class NetworkChecker {
    Context context;
    private Handler handler;

    public NetworkChecker(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public final boolean isNetworkAvailable() {
        boolean isNetworkAvailable = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) this.context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        // A null active network means no connection, so the result stays false.
        if (networkInfo != null)
            isNetworkAvailable = networkInfo.isAvailable();

        if (!isNetworkAvailable && handler != null)
            handler.post(new NoNetworkToast(this));

        return isNetworkAvailable;
    }

    public final String getNetworkType() {
        ConnectivityManager connMgr = (ConnectivityManager) this.context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        // Mobile is checked before Wi-Fi, so with both connected the result is networkInfo_mobile.
        // A CONNECTING state already counts, and with neither network the result is
        // networkInfo_no.
        if (networkInfo != null) {
            State superState = networkInfo.getState();

            if (superState == State.CONNECTED
                    || superState == State.CONNECTING) {
                return "networkInfo_mobile";
            }
        }

        networkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        if (networkInfo != null) {
            final State superState = networkInfo.getState();

            if (superState == State.CONNECTED
                    || superState == State.CONNECTING) {
                return "networkInfo_wifi";
            }
        }

        return "networkInfo_no";
    }
}
