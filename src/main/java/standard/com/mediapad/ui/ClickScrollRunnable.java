/*
 * Delayed step posted on each optionButton5 or optionButton6 click, holding the pendingOffset
 * value current at that click.
 */
package standard.com.mediapad.ui;

final class ClickScrollRunnable implements Runnable {

    int clicks;
    final MediaKitActivity activity;

    public ClickScrollRunnable(MediaKitActivity activity,int clicks){
        super();
        this.activity=activity;
        this.clicks=clicks;
    }

    @Override
    public final void run()
    {
        standard.com.mediapad.download2.Logger.logInfo((new StringBuilder("currentClicks: ")).append(activity.pendingOffset).append("  formerClicks: ").append(clicks).toString());
        // Only scroll once no further clicks arrived during the delay
        if(activity.pendingOffset == clicks)
        {
            // With pageIndex 4 and three quick forward clicks, pendingOffset reaches 3; only the
            // third posting matches, and it animates to item 7.
            activity.pager.setCurrentItem(standard.com.mediapad.AppManager.pageIndex + activity.pendingOffset, true);

            activity.pendingOffset = 0;
        }
    }
}
