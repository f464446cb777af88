/*
 * Callback that an AdAbsoluteLayout calls when the user confirms its long-press dialog.
 */
package standard.com.mediapad.view;

public interface AdHideListener {
    void onAdHidden();
}
