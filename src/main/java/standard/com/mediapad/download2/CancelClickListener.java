/*
 * Dialog button handler that only cancels the dialog it belongs to and does nothing else.
 */
package standard.com.mediapad.download2;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener
{

    CancelClickListener()
    {
    }

    public final void onClick(DialogInterface dialoginterface1, int i1)
    {
        dialoginterface1.cancel();
    }
}
