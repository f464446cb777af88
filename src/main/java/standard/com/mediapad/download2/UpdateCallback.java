/*
 * Progress callbacks for catalogue checks and magazine resets, called on whichever thread does the
 * work.
 */
package standard.com.mediapad.download2;

public interface UpdateCallback {

    void onStart();
    void onSuccess();
    void onNetworkError();
    void onNoUpdate();
}
