/*
 * Handles the confirm button by dismissing the dialog and then passing the checkbox state to the
 * callback, so the callback runs after the dialog has closed.
 */
package standard.com.mediapad.dialog;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener{
    final ConfirmDialog dialog;
    private final ConfirmCallback callback;

    ConfirmClickListener(ConfirmDialog confirm, ConfirmCallback callback1) {
        dialog = confirm;
        callback = callback1;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        callback.onConfirm(dialog.checkBox.isChecked());
    }
}
