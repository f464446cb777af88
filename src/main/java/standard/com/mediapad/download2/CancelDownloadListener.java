/*
 * Negative-button handler for the mobile-network download prompt in
 * MagazineClickHandler.handleClick; it only cancels the dialog, so no download starts and proceed
 * stays as it was.
 */
package standard.com.mediapad.download2;

import android.content.DialogInterface;

final class CancelDownloadListener implements DialogInterface.OnClickListener
{

    CancelDownloadListener(MagazineClickHandler owner)
    {
        this.owner = owner;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.cancel();
    }
    
    private final MagazineClickHandler owner;
}
