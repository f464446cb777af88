/*
 * Keeps the thumbnail strip and the page counter in step with the pager. On each page selection it
 * moves the highlight to the thumbnail at that index, keeping the highlighted view as thumbTable's
 * tag, and shows a one-based position.
 */
package com.belvilio.effect.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.belvilio.effect.DrawableIds;

final class NewPhotoPageChangeListener implements ViewPager.OnPageChangeListener{
	final PhotoViewNewAct activity;

	NewPhotoPageChangeListener(PhotoViewNewAct photoViewNewAct) {
		this.activity = photoViewNewAct;	
	}
	
	@Override
	public final void onPageScrollStateChanged(int arg0) {}

	@Override
	public final void onPageScrolled(int arg0, float arg1, int arg2) {}

	@Override
	public final void onPageSelected(int index) {
		View thumbView = activity.thumbRow.getChildAt(index);
		if(thumbView != null ){			
			View selectedView = (View) activity.thumbTable.getTag();
			if(selectedView != null){
				// Selecting the page that is already highlighted returns early, so the counter
				// text is not refreshed in that case.
				if(thumbView.equals(selectedView))
					return;
				else
					selectedView.setBackgroundColor(0);
			}
			activity.thumbTable.setTag(thumbView);
			thumbView.setBackgroundResource(DrawableIds.thumbSelectedBackground);
		}
		// The counter also updates when no thumbnail exists at this index; for example, index 2
		// with count 5 shows 3/5.
		activity.indexText.setText(String.valueOf(index+1) + 
				"/" + activity.count);
	}
}
