/*
 * Handles a tap on a grid cell's cover image the same way as the action text: the book's full-list
 * index goes to the adapter's click handler.
 */
package standard.com.mediapad.adapter;

import android.view.View;

final class CoverClickListener implements View.OnClickListener {
	private final int position;

	CoverClickListener(DownloadListAdapter downloadlistadapter, int position) {
		owner = downloadlistadapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		owner.downloader.handleClick(((Integer) owner.positionMap
				.get(Integer.valueOf(position))).intValue());
	}

    final DownloadListAdapter owner;
}
