/*
 * Each constructor sets one field and leaves the other null, so run takes the shelf branch exactly
 * when the task was built from a BelvilioAct, and the other branch otherwise.
 */
package standard.com.mediapad.ui;

/**
 * The release work of a closing screen that may touch the database, run off the UI thread:
 * BelvilioAct.syncData for the shelf, MediaKitActivity.clearLocalData for the Media Kit screen.
 */
final class ReleaseTask implements Runnable {
    private BelvilioAct shelf;
    private MediaKitActivity mediaKit;

    ReleaseTask(BelvilioAct activity) {
        this.shelf = activity;
    }

    ReleaseTask(MediaKitActivity activity) {
        this.mediaKit = activity;
    }

    @Override
    public final void run() {
        if (shelf != null) {
            BelvilioAct.syncData(shelf);
        } else {
            MediaKitActivity.clearLocalData(mediaKit);
        }
    }
}
