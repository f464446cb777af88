/*
 * Reacts to thumbnail-strip events for MagViewActivity. Selecting a thumb sets pendingFlag, jumps
 * the pager there without animation, stores the resulting item and loads that page. Showing the
 * thumbs schedules a ThumbHideTask 500 ms later, and hiding them only traces.
 */
package standard.com.mediapad.ui;

import android.view.View;

import standard.com.mediapad.AppManager;
import standard.com.mediapad.view.ThumbSelectionListener;

final class ReaderEventHandler implements ThumbSelectionListener {
    final MagViewActivity activity;

    ReaderEventHandler(MagViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onThumbsHidden() {
        MagViewActivity.trace();
    }

    @Override
    public final void onThumbSelected(int selectedIndex) {
        String message = "onClick:" + selectedIndex;
        MagViewActivity.trace();
        // Selecting the page already at AppManager.pageIndex does nothing.
        if (AppManager.pageIndex != selectedIndex) {
            activity.pendingFlag = true;
            activity.pager.setCurrentItem(selectedIndex, false);
            // currentPage is read back from the pager after the jump rather than copied from
            // selectedIndex.
            activity.currentPage = activity.pager.getCurrentItem();
            if (activity.pager != null && activity.pagerAdapter != null) {
                activity.pagerAdapter.loadPage(activity.pager.getCurrentItem());
            }

        }
    }

    @Override
    public final void onThumbsShown(View thumbView) {
        MagViewActivity.trace();
        activity.handler.postDelayed(new ThumbHideTask(this, thumbView), 500L);
    }
}
