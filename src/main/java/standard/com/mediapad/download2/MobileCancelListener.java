/*
 * Negative-button handler for the resume prompt in MagazineClickHandler.confirmMobileDownload; it
 * only cancels the dialog and leaves proceed unchanged.
 */
package standard.com.mediapad.download2;

import android.content.DialogInterface;

final class MobileCancelListener
    implements android.content.DialogInterface.OnClickListener
{

    MobileCancelListener(MagazineClickHandler owner)
    {
        this.owner = owner;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.cancel();
    }
    
    private final MagazineClickHandler owner;
}
