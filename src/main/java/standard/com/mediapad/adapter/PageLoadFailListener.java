/*
 * When the layout parser reports an empty page, that page shows the error background. Its
 * ContentPagerAdapter cache entry is set to null so instantiateItem builds it again.
 */
package standard.com.mediapad.adapter;

import android.view.View;

import belvilio.app.res.DrawableRes;
import com.belvilio.effectX.EmptyLayoutListener;

final class PageLoadFailListener implements EmptyLayoutListener {
	private final int position;
	final ContentPagerAdapter owner;

	PageLoadFailListener(ContentPagerAdapter contentpageradapter, int position) {
		owner = contentpageradapter;
		this.position = position;
	}

	@Override
	public void onLayoutEmpty(View pageView) {
		pageView.setBackgroundResource(DrawableRes.bg_page_error);
		owner.pageViews.put(Integer.valueOf(position), null);
	}
}
