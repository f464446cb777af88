/*
 * Negative-button handler for the shake dialog: it only dismisses the dialog, leaving the
 * controller's busy flag and the puzzle untouched.
 */
package com.belvilio.effect.parser;

import android.content.DialogInterface;

final class CancelDialogClickListener implements DialogInterface.OnClickListener {
    final ShakeHandler owner;

    CancelDialogClickListener(ShakeHandler handler) {
        this.owner = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
