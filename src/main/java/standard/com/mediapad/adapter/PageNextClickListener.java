/*
 * Scrolls the guide pager smoothly to the page after the one tapped, using the position captured
 * when that page was built.
 */
package standard.com.mediapad.adapter;

import android.view.View;

final class PageNextClickListener implements View.OnClickListener {
	private final int position;
	final GuidePagerAdapter owner;

	PageNextClickListener(GuidePagerAdapter guidePagerAdapter, int position) {
		this.owner = guidePagerAdapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		owner.pager.setCurrentItem(position + 1, true);
	}
	
}
