/*
 * Selects a thumbnail on click: it clears the old highlight, marks the clicked view white, records
 * it as thumbTable's tag and jumps the pager to that page without animation.
 */
package com.belvilio.effect.activity;

import android.graphics.Color;
import android.view.View;

final class ThumbnailClickListener implements View.OnClickListener{
	final PhotoViewAct activity;

	ThumbnailClickListener(PhotoViewAct photoViewAct) {
		this.activity = photoViewAct;	
	}

	@Override
	public final void onClick(View v) {
		View selectedView = (View) activity.thumbTable.getTag();
		if(selectedView != null){
			if(v.equals(selectedView))
				return;
			else
				selectedView.setBackgroundColor(Color.TRANSPARENT);
		}
		activity.thumbTable.setTag(v);
				
		// The view's tag must hold an Integer page index; a null tag throws NullPointerException
		// when unboxed.
		int index = (Integer) v.getTag();
		v.setBackgroundColor(Color.WHITE);
		activity.pager.setCurrentItem(index, false);
	}
}
