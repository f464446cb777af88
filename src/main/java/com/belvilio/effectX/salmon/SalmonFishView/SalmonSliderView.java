/*
 * Puts the subViewsToSlide views into a ViewFlipper sized to this view and shows one of them at a
 * time. function() must run before the animation setters or setDisplayIndex have any effect,
 * because the flipper is null until then.
 */
package com.belvilio.effectX.salmon.SalmonFishView;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.AbsoluteLayout;
import android.widget.ViewFlipper;

import com.belvilio.effectX.salmon.views.SalmonAbsoluteLayout;

import java.util.ArrayList;

public class SalmonSliderView extends SalmonAbsoluteLayout {

	public SalmonSliderView(Context context) {
		super(context);
	}
	
	public ArrayList subViewsToSlide;
	ViewFlipper sliderViews;
	 AbsoluteLayout.LayoutParams lp;
	
	@Override
	public void function() {

		if(subViewsToSlide!=null && !subViewsToSlide.isEmpty()){
			// Clearing old children means a second call replaces the flipper instead of stacking
			// another one.
			if(this.getChildCount()>0){
				this.removeAllViews();
			}
			lp = (AbsoluteLayout.LayoutParams) this.getLayoutParams();
			sliderViews = new ViewFlipper(context);
			sliderViews.setLayoutParams(new AbsoluteLayout.LayoutParams(lp.width,lp.height,0,0));
			for(int i=0;i<subViewsToSlide.size();i++){
				// Views are added in list order, so a list index equals a flipper child index,
				// which setDisplayIndex relies on.
				sliderViews.addView((View)subViewsToSlide.get(i));
			}
			this.addView(sliderViews);
			
		}
	}


	public void setFlipperInAnimation(AlphaAnimation inAnim){
		if(sliderViews!=null){
			sliderViews.setInAnimation(inAnim);
		}
	}
	
	public void setFlipperOutAnimation(AlphaAnimation outAnim){
		if(sliderViews!=null){
			sliderViews.setOutAnimation(outAnim);
		}
	}

	public void setDisplayIndex(int index){
		if(sliderViews!=null){
			// The switch is skipped when the index is already showing, so repeated scroll events
			// for the same cell don't set it again. Indexes at or beyond the list size are
			// ignored.
			if(sliderViews.getDisplayedChild()!=index && index<subViewsToSlide.size()){
				sliderViews.setDisplayedChild(index);
			}
		}
	}
	
}
