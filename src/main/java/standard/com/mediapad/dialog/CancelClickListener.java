/*
 * Closes the confirm dialog when its cancel button is tapped, without calling the confirm
 * callback.
 */
package standard.com.mediapad.dialog;

import android.view.View;

final class CancelClickListener implements View.OnClickListener{
    final ConfirmDialog dialog;

    CancelClickListener(ConfirmDialog confirm) {
        dialog = confirm;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
