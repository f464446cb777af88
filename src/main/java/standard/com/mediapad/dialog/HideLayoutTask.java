/*
 * Hides the confirm dialog's contentLayout. showConfirm posts this task when no checkbox is
 * wanted, after contentLayout has been assigned.
 */
package standard.com.mediapad.dialog;

import android.view.View;

final class HideLayoutTask implements Runnable{
    final ConfirmDialog dialog;
    HideLayoutTask(ConfirmDialog confirm) {
        dialog = confirm;
    }

    @Override
    public final void run() {
        dialog.contentLayout.setVisibility(View.GONE);
    }
}
