/*
 * Opens the delete dialog for the tapped cell's book, using its full-list index. This only happens
 * while the adapter's enabled flag is set.
 */
package standard.com.mediapad.adapter;

import android.view.View;

import standard.com.mediapad.download2.MagazineUpdater;

final class DownloadClickListener2 implements View.OnClickListener {
	private final int position;

	DownloadClickListener2(DownloadListAdapter downloadlistadapter, int position) {
		owner = downloadlistadapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// enabled is cleared by DownloadActionListener.onStart, so taps made while an action runs
		// are ignored.
		if (owner.enabled) {
			MagazineUpdater.showDeleteDialog(
					owner.context,
					((Integer) owner.positionMap
							.get(Integer.valueOf(position))).intValue(),
					new DownloadActionListener(this));
		}
	}

	final DownloadListAdapter owner;
}
