/*
 * Puts a list of page views into a ViewFlipper and switches the displayed page when a position
 * moves into another range of the bounds array. The constructor builds the flipper and adds it to
 * the container. onPageChanged then maps each position to a page index and animates toward it,
 * forward or backward.
 */
package com.belvilio.effect.interaction;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ViewFlipper;

import com.belvilio.effect.AnimRes;

import java.util.ArrayList;

public final class ViewFlipperPager implements PagerListener{

	private  ViewGroup  container;
	private  float[]	bounds;
	private  ArrayList  pages;
	private  ViewFlipper flipper;
	private  Context     context;
	
	private  int currentIndex = 0;
	private  int targetIndex = 0;
	
	public ViewFlipperPager(ViewGroup container,float[]  bounds,ArrayList pages,Context context){
		this.container = container;
		this.bounds =  bounds;
		this.pages = pages;
		this.context =  context;
		this.flipper = new ViewFlipper(context);
		// -1 is MATCH_PARENT in both dimensions, so the flipper fills the container from its
		// top-left corner.
		flipper.setLayoutParams(new AbsoluteLayout.LayoutParams(-1, -1, 0, 0));
		flipper.setDisplayedChild(0);
		for(int i=0;i<pages.size();i++){
			View curPage = (View)pages.get(i);
			flipper.addView(curPage);
		}
		
		// Index 0 makes the flipper the container's first child, so it is drawn beneath the
		// children already there.
		container.addView(flipper,0);
	}
	
	@Override
	public final void onPageChanged(int position) {
		if(bounds.length!=0){
			for(int idx=0;idx<pages.size();idx++){
				this.targetIndex = idx;
				// Page 0 takes 0 <= position < bounds[0], and a middle page idx takes
				// bounds[idx-1] <= position <= bounds[idx]. A position that matches none leaves
				// targetIndex at the last page. With bounds {10, 20} and three pages, 5 gives 0,
				// 10 and 15 give 1, and 25 gives 2.
				if( (idx==0 && position>=0 && position<bounds[idx]) 
					|| (idx>0 && idx <pages.size()-1 && position>=bounds[idx-1] && position<=bounds[idx]) ){
					break;
				}
			}
			
			if(targetIndex!=currentIndex){
				// A higher index uses the next animations and a lower index the previous ones; an
				// unchanged index does nothing.
				if(targetIndex > currentIndex){
					flipper.setInAnimation(context, AnimRes.nextIn);
					flipper.setOutAnimation(context, AnimRes.nextOut);
					flipper.setDisplayedChild(targetIndex);
				}else{
					flipper.setInAnimation(context, AnimRes.previousIn);
					flipper.setOutAnimation(context, AnimRes.previousOut);
					flipper.setDisplayedChild(targetIndex);
				}
				currentIndex = targetIndex;
			}
		}
	}

}
