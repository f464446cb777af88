/*
 * Single click listener for MediaKitActivity's buttons, branching on which view was clicked.
 * prevButton finishes, nextButton jumps to selectedThumb and menuButton opens menuDialog beside
 * itself. optionButton1/2 hide the bars, optionButton3/4 show them, and optionButton5/6 step pages
 * through ClickScrollRunnable.
 */
package standard.com.mediapad.ui;

import android.view.View;

final class MainClickListener implements android.view.View.OnClickListener {

    final MediaKitActivity activity;

    MainClickListener(MediaKitActivity mediakitactivity)
    {
        activity = mediakitactivity;

    }

    @Override
    public final void onClick(View view)
    {
        if(view == activity.prevButton)
            activity.finish();
        else

        if(view == activity.nextButton)
        {
            // selectedThumb holds the page left at the last selection, set by PageChangeListener,
            // so this returns to it; -1 skips the jump.
            if(activity.selectedThumb != -1)
            {
                activity.pager.getCurrentItem();
                activity.pager.setCurrentItem(activity.selectedThumb, false);
            }
        } else
        if(view == activity.menuButton)
        {
            int ai[] = new int[2];
            activity.menuButton.getLocationInWindow(ai);
            // Anchors the dialog at the button's right edge, one button height plus 54 pixels
            // above its top, in window coordinates.
            activity.menuDialog.showAt(ai[0] + activity.menuButton.getWidth(), (ai[1] - activity.menuButton.getHeight()) - 54);
        } else
        if(view == activity.optionButton1 || view == activity.optionButton2)
        {
            activity.bottomBar.startAnimation(activity.slideOutAnimation);
            activity.bottomBar.setVisibility(View.GONE);
            activity.sideBar.setVisibility(View.GONE);
            activity.pager.setShieldOnTouchEvent(false);

        } else
        if(view == activity.optionButton3 || view == activity.optionButton4)
        {
            activity.bottomBar.startAnimation(activity.slideInAnimation);
            activity.bottomBar.setVisibility(View.VISIBLE);
            activity.sideBar.setVisibility(View.VISIBLE);
            activity.pager.setShieldOnTouchEvent(true);

        } else
        if(view == activity.optionButton5)
        {
            // Each click moves pendingOffset and posts a runnable holding the new value; only the
            // last runnable posted within 500 ms finds its value unchanged and scrolls.
            if(standard.com.mediapad.AppManager.pageIndex < activity.currentIndex - 1)
            {
                activity.pendingOffset++;
                activity.uiHandler.postDelayed(new ClickScrollRunnable(activity,activity.pendingOffset), 500L);
            }
        } else
        if(view == activity.optionButton6)
        {
            if(standard.com.mediapad.AppManager.pageIndex > 0)
            {
                activity.pendingOffset--;
                activity.uiHandler.postDelayed(new ClickScrollRunnable(activity,activity.pendingOffset), 500L);
            }
        }
    }
}
