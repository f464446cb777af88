/*
 * Hides the progress bar and percent text inside the first child of a thumbnail list view.
 */
package standard.com.mediapad.ui;

import android.view.View;

import resources.app.generated.IdRes;
import standard.com.mediapad.view.CustomThumbListView;

/**
 * Created by ReaderEventHandler.onThumbsShown and run 500 ms later on the activity handler.
 */
final class ThumbHideTask implements Runnable {
    /**
     * Must be a CustomThumbListView whose first child contains both views, or run throws.
     */
    private final View thumbView;
    final ReaderEventHandler owner;

    ThumbHideTask(ReaderEventHandler owner, View thumbView) {
        this.owner = owner;
        this.thumbView = thumbView;
    }

    @Override
    public final void run() {
        ((CustomThumbListView) thumbView).getChildAt(0).findViewById(IdRes.thumb_progress).setVisibility(View.GONE);
        ((CustomThumbListView) thumbView).getChildAt(0).findViewById(IdRes.thumb_percent).setVisibility(View.GONE);
    }
}
