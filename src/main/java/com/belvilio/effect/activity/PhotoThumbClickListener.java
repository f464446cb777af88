/*
 * Selects a thumbnail on click. The thumb table's tag holds the currently selected thumb view, and
 * each thumb's tag holds its page index. Selecting a thumb highlights it and jumps the pager to
 * that page without smooth scrolling.
 */
package com.belvilio.effect.activity;

import android.graphics.Color;
import android.view.View;

import com.belvilio.effect.DrawableIds;

final class PhotoThumbClickListener implements View.OnClickListener {
	final PhotoViewNewAct activity;

	PhotoThumbClickListener(final PhotoViewNewAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		final View oldThumb = (View) activity.thumbTable.getTag();
		if (null != oldThumb) {
			// Clicking the already selected thumb returns early; otherwise the previous highlight
			// is cleared.
			if (v.equals(oldThumb)) {
				return;
			} else {
				oldThumb.setBackgroundColor(Color.TRANSPARENT);
			}
		}
		activity.thumbTable.setTag(v);
		// The thumb's tag must be an Integer, since unboxing a null tag throws.
		final int index = (Integer) v.getTag();
		v.setBackgroundResource(DrawableIds.thumbSelected);
		activity.pager.setCurrentItem(index, false);
	}
}
