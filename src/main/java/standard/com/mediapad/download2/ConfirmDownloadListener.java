/*
 * Positive-button handler for the mobile-network download prompt. Once the user agrees, it opens
 * the way for the owning handler and starts the download of the magazine at the stored list
 * position.
 */
package standard.com.mediapad.download2;

import android.content.DialogInterface;

import standard.com.mediapad.bean.PageRecord;

final class ConfirmDownloadListener implements DialogInterface.OnClickListener
{

    ConfirmDownloadListener(MagazineClickHandler owner, int i, PageRecord bean)
    {
        this.owner = owner;
        index = i;
        magazine = bean;
    }

    public final void onClick(DialogInterface dialoginterface1, int i1)
    {
        // proceed is set first so the handler's flag matches the accepted prompt when
        // startDownload runs.
        owner.proceed = true;
        owner.startDownload(index, magazine);
    }

    private final MagazineClickHandler owner;
    private final int index;
    private final PageRecord magazine;
}
