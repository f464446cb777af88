/*
 * Runnable posted by NetworkChecker that shows a short toast, centered with no offset, holding the
 * network-unavailable string from DialogStrings and using the checker's context.
 */
package com.belvilio.effectX.image;

import android.view.Gravity;
import android.widget.Toast;

import com.belvilio.effect.DialogStrings;

final class OfflineToast implements Runnable {
    final NetworkChecker owner;

    OfflineToast(NetworkChecker networkChecker) {
        owner = networkChecker;
    }

    @Override
    public final void run() {
        Toast toast = Toast.makeText(
                owner.context, owner.context.getString(DialogStrings.networkUnavailable), Toast.LENGTH_SHORT);
        toast.setGravity(
                Gravity.CENTER, 0, 0);
        toast.show();
    }
}
