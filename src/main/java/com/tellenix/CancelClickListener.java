/*
 * Negative-button handler for the mobile-data confirmation dialog: it only cancels the dialog and
 * never reads the stored handler.
 */
package com.tellenix;

import android.content.DialogInterface;

final class CancelClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final NotificationHandler handler;

    CancelClickListener(NotificationHandler notificationhandler)
    {
        handler = notificationhandler;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.cancel();
    }
}
