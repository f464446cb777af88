/*
 * Click listener that slides out and hides the bottom bar, hides the side bar and turns off the
 * pager's touch shielding. These are the same steps as MainClickListener's optionButton1/2 branch.
 */
package standard.com.mediapad.ui;

import android.view.View;

final class HidePanelClickListener implements android.view.View.OnClickListener {

    final MediaKitActivity activity;

    HidePanelClickListener(MediaKitActivity mediakitactivity)
    {
        activity = mediakitactivity;

    }

    @Override
    public final void onClick(View view)
    {
        activity.bottomBar.startAnimation(activity.slideOutAnimation);
        activity.bottomBar.setVisibility(View.GONE);
        activity.sideBar.setVisibility(View.GONE);
        activity.pager.setShieldOnTouchEvent(false);
    }
}
