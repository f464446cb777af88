/*
 * Positive-button handler for the mobile-data dialog: it marks the activity as downloading and
 * runs the same step the handler would run at once on a non-mobile network.
 */
package com.tellenix;

import android.content.DialogInterface;

final class ConfirmClickListener
    implements android.content.DialogInterface.OnClickListener
{

    private final int action;
    final NotificationHandler handler;

    ConfirmClickListener(NotificationHandler notificationhandler, int i)
    {
        handler = notificationhandler;
        // action is the book status captured when the dialog was built, so this value, not the
        // current one, picks the step.
        action = i;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        handler.activity.downloading = true;
        handler.activity.dispatchStep(action,handler.activity.inList);
    }
}
