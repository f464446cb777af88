/*
 * Handles a tap on a grid cell's action text by passing that cell's index in the full book list to
 * the owning adapter's click handler.
 */
package standard.com.mediapad.adapter;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
	private final int position;

	ActionClickListener(DownloadListAdapter downloadlistadapter, int position) {
		owner = downloadlistadapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// positionMap turns the visible grid position into the book's index in
		// AppManager.bookList, because filtering and padding make the two differ.
		owner.downloader.handleClick(((Integer) owner.positionMap.get(Integer.valueOf(position))).intValue());
	}

	final DownloadListAdapter owner;
}
