/*
 * Shows or hides a ScrollView, together with an optional companion view, on each single tap, and
 * stores an index, an offset and an array of points for its callers.
 */
package com.belvilio.effect.interaction;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public final class ScrollToggleListener extends
		GestureDetector.SimpleOnGestureListener {

	private ScrollView  scrollView;     
	private View toggleView;
	
	private float[]		points;
	private int offset = 0;
	private int	index = 0;
	
	public ScrollToggleListener(View view ,View toggleView){
		// The view must be a ScrollView, or this cast throws a ClassCastException.
		this.scrollView = (ScrollView)view;
		this.toggleView = toggleView;
	}
	
	public final int getIndex() {
		return index;
	}

	public final void setIndex(int index) {
		this.index = index;
	}

	public final void setPoints(float[] points) {
		this.points = points;
	}

	public final int getOffset() {
		return offset;
	}

	public final void setOffset(int offset) {
		this.offset = offset;
	}

	
    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
       // Only GONE counts as hidden, so a tap sets an INVISIBLE scroll view to GONE; the companion
       // view always takes the scroll view's new state.
       if(scrollView.getVisibility() == View.GONE){
    	   if(null!=toggleView){
    		   toggleView.setVisibility(View.VISIBLE);
    	   }
    	   scrollView.setVisibility(View.VISIBLE);
       }else{
    	   if(null!=toggleView){
    		   toggleView.setVisibility(View.GONE);
    	   }
    	   scrollView.setVisibility(View.GONE);
       }
        // Returning true marks the tap as consumed.
        return true;
    } 
}
