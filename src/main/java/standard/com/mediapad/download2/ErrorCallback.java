/*
 * Notified when the content list response reports an error.
 */
package standard.com.mediapad.download2;

public interface ErrorCallback {
    void onLoadFailed();
}
