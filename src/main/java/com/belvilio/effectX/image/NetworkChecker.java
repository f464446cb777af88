/*
 * Checks whether the device's active network is available and, when it is not and a Handler was
 * supplied, posts an OfflineToast to that handler so the notice shows on the handler's thread.
 */
package com.belvilio.effectX.image;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

public final class NetworkChecker {
    /**
     * Package-private so OfflineToast can read it for its toast.
     */
    Context context;
    private Handler handler;

    public NetworkChecker(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public final boolean isNetworkAvailable() {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        boolean state = false;
        if(networkInfo != null) {
            state = networkInfo.isAvailable();
        }
        if(state == false && handler != null) {
            handler.post(new OfflineToast(this));
        }
        return state;
    }
}
