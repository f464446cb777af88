/*
 * Delayed page jump for MagViewActivity that acts only if activity.targetPage still equals the
 * value captured at construction. It then scrolls the pager with animation to AppManager.pageIndex
 * plus that offset and resets targetPage to 0; for example, pageIndex 4 with targetPage 2 goes to
 * item 6.
 */
package standard.com.mediapad.ui;

import standard.com.mediapad.AppManager;
import standard.com.mediapad.download2.Logger;

final class PageSwitchTask implements Runnable {
    final MagViewActivity activity;
    int formerClicks;

    public PageSwitchTask(MagViewActivity activity, int formerClicks) {
        this.activity = activity;
        this.formerClicks = formerClicks;
    }

    @Override
    public final void run() {
        Logger.logDebug("currentClicks: " + activity.targetPage + "  formerClicks: " + this.formerClicks);
        if (activity.targetPage == this.formerClicks) {
            activity.pager.setCurrentItem(AppManager.pageIndex + activity.targetPage, true);
            activity.targetPage = 0;
        }

    }
}
