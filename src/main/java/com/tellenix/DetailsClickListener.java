/*
 * Click handler for the details screen's confirm button. When the action type is "2", the action
 * area is visible and the box is ticked, it shows the loading title and spinner and runs loadData
 * through LoadTask on a new thread. In every other case it closes the screen.
 */
package com.tellenix;

import android.view.View;

final class DetailsClickListener
    implements android.view.View.OnClickListener
{

    final NotificationDetailsActivity activity;

    DetailsClickListener(NotificationDetailsActivity notificationdetailsactivity)
    {
        activity = notificationdetailsactivity;
    }

    @Override
    public final void onClick(View view)
    {
        if(activity.actionType != null && activity.actionType.trim().equals("2") && activity.actionContainer.getVisibility() == 0 && activity.confirmCheckBox.isChecked())
        {
            activity.titleView.setText(activity.getString(R.string.loading_update));
            // Once the spinner is visible, dispatchTouchEvent consumes every touch until it is
            // hidden.
            activity.progressBar.setVisibility(View.VISIBLE);
            (new Thread(new LoadTask(this))).start();
        } else
        {
            activity.finish();
        }
    }
}
