/*
 * Positive-button handler for that same resume prompt; it sets the owner's proceed flag to true
 * and starts nothing itself.
 */
package standard.com.mediapad.download2;

import android.content.DialogInterface;

final class MobileConfirmListener
    implements android.content.DialogInterface.OnClickListener
{

    MobileConfirmListener(MagazineClickHandler owner)
    {
        this.owner = owner;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        owner.proceed = true;
    }

    private final MagazineClickHandler owner;
}
