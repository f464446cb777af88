/*
 * Dismisses a float dialog whenever it is cancelled, so cancelling ends the same way as an
 * explicit dismissal.
 */
package com.belvilio.effect;

import android.content.DialogInterface;

final class FloatDialogCancelListener implements DialogInterface.OnCancelListener {
    FloatDialogCancelListener(final FloatDialogClickListener owner) {
    }

    @Override
    public final void onCancel(final DialogInterface dialog) {
        dialog.dismiss();
    }
}
