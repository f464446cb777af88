/*
 * Opens the delete dialog for a row only while the adapter's loaded flag is set, translating the
 * row position through positionMap, which must hold an Integer for that position.
 */
package standard.com.mediapad.adapter;

import android.view.View;

import standard.com.mediapad.download2.MagazineUpdater;

final class DownloadClickListener implements View.OnClickListener {
	final DownloadListAdapter2 owner;
	private final int position;

	DownloadClickListener(DownloadListAdapter2 owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		if (owner.loaded) {
			MagazineUpdater.showDeleteDialog(owner.context, ((Integer) owner.positionMap.get(position)).intValue(), new DownloadCallback(this));
		}
	}

}
