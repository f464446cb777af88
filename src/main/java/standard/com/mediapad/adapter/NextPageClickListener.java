/*
 * Moves the adapter's viewPager to the page after the stored position, so position 2 shows page 3.
 */
package standard.com.mediapad.adapter;

import android.view.View;

final class NextPageClickListener implements View.OnClickListener {
	final DownloadListAdapter2 owner;
	private final int position;

	NextPageClickListener(DownloadListAdapter2 owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		owner.viewPager.showPage(position + 1, true);
	}
}
