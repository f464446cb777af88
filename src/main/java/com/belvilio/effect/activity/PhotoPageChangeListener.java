/*
 * Moves the white thumbnail highlight to the pager's selected page. The highlighted view is kept
 * as thumbTable's tag, and the old one is set to color 0 (transparent) when another is chosen.
 */
package com.belvilio.effect.activity;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;

final class PhotoPageChangeListener implements ViewPager.OnPageChangeListener{
	final PhotoViewAct activity;

	PhotoPageChangeListener(PhotoViewAct photoViewAct) {
		this.activity = photoViewAct;	
	}
	
	@Override
	public final void onPageScrollStateChanged(int arg0) {}

	@Override
	public final void onPageScrolled(int arg0, float arg1, int arg2) {}

	@Override
	public final void onPageSelected(int index) {
		// If there is no thumbnail child at this index, the highlight stays where it is.
		View thumbView = activity.thumbRow.getChildAt(index);
		if(thumbView != null ){			
			View selectedView = (View) activity.thumbTable.getTag();
			if(selectedView != null){
				if(thumbView.equals(selectedView))
					return;
				else
					selectedView.setBackgroundColor(0);
			}
			activity.thumbTable.setTag(thumbView);
			thumbView.setBackgroundColor(Color.WHITE);
		}
	}
}
