/*
 * Receives the checkbox state when ConfirmDialog's confirm button is tapped.
 */
package standard.com.mediapad.dialog;

public interface ConfirmCallback {
    void onConfirm(boolean checked);
}
