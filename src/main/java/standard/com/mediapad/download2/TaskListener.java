/*
 * Callbacks for a task's progress, active-state changes and completion.
 */
package standard.com.mediapad.download2;

public interface TaskListener {
    void onProgress(int progress);

    void onStateChanged(boolean active);

    void onDone();
}
