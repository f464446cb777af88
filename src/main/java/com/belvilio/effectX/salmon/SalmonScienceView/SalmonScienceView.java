/*
 * Shows a stack of background views that slide in and out as a scroll view's content passes
 * position thresholds, with an optional middle view and the scroll view layered on top. function()
 * rebuilds the children, scales the thresholds to this view's height, shows the first background
 * and wires the scroll view's callbacks. On each touch-up, changeImage() moves pagingIndex to the
 * background that matches the drop position and animates the swap. A single tap on the scroll view
 * or on this view toggles the scroll view and the middle view unless disableTapper is set. None of
 * these callbacks exist until function() has run.
 */
package com.belvilio.effectX.salmon.SalmonScienceView;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;

import com.belvilio.effectX.salmon.UIScrollView.UIScrollView;
import com.belvilio.effectX.salmon.UIScrollView.UIScrollView.CommonCallback;
import com.belvilio.effectX.salmon.views.SalmonAbsoluteLayout;
import com.belvilio.effectX.salmon.views.salmonviews.NSNumber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Set;

public class SalmonScienceView extends SalmonAbsoluteLayout
{
	public boolean disableTapper = false;
	public SalmonAbsoluteLayout floatViewInMiddle;
	/**
	 * Threshold i is the inclusive upper bound of positions that show background i; positions
	 * above the last threshold select background index size(), if that view exists.
	 */
	public ArrayList<NSNumber>  postionForSwitchingBackground;
	public ArrayList<View> viewsForBackground;
	public UIScrollView scrollView;
	private AbsoluteLayout swithBackgroundView;
	private int pagingIndex = 0; 
	private HashMap<Integer,Integer> viewPositionMap;
	/**
	 * Compares by identity, so distinct NSNumber objects with equal values are each scaled once;
	 * the set outlives repeated function() calls.
	 */
	private final Set<NSNumber> scaledPositions = Collections.newSetFromMap(new IdentityHashMap<NSNumber, Boolean>());
	AbsoluteLayout.LayoutParams lp;
	View viewShouldRemove = null;


    public SalmonScienceView(Context paramContext)
    {
      super(paramContext);
    }

    final void changeImage(int dragMode,int destination,boolean isDraggingUp)
    {
    	// The view that slid out in the previous switch is removed only now, after its animation
    	// has ended.
    	if(viewShouldRemove != null && viewShouldRemove.getParent() != null){
    		swithBackgroundView.removeView(viewShouldRemove);
    	}

    	if(postionForSwitchingBackground != null && !postionForSwitchingBackground.isEmpty()){

    		View oldView = null;

    		if(swithBackgroundView.getChildCount()>0){
    			// Backgrounds are appended, so the last child is the one currently shown.
    			oldView = swithBackgroundView.getChildAt(swithBackgroundView.getChildCount()-1);
    		}


    		
    		int viewcount =  viewsForBackground.size();
    		
    		
    		// Example with thresholds [300, 600] and three views: from 0, destination 450 steps to
    		// 1 and stops since 450 <= 600; destination 700 runs on to 2, where the index equals
    		// the threshold count.
    		if(isPositionBiggerThanIndex(destination,pagingIndex)){


    			while (pagingIndex < viewcount-1) {
    				pagingIndex++;
    				if (isPositionSmallerThanIndex(destination, pagingIndex))
						break;
				}
    		}
    		else{
				// Walks back until a threshold is below the destination, then settles just above
				// it: from 2, destination 450 passes 1, finds 450 > 300 at 0 and ends at 1;
				// destination 100 ends at 0.
				while (pagingIndex > 0) {
					pagingIndex--;
					if (isPositionBiggerThanIndex(destination, pagingIndex)) {
						pagingIndex++;
						break;
					}

				}
			}

			int newIndex = pagingIndex;
			if( newIndex<0)
				newIndex = postionForSwitchingBackground.size();

			if(newIndex<viewsForBackground.size()){
    			View newView = viewsForBackground.get(newIndex);

				// 检测新老的背景图片是否相同,
	    		if(oldView != null && oldView != newView){
	    			// Dragging up brings the new view in from below while the old one leaves
	    			// upward; otherwise both move the other way. When the old and new views are
	    			// the same, nothing animates.
	    			if(isDraggingUp){
	    				newView.setVisibility(View.INVISIBLE);
	    				if (newView.getParent() == null) {
	    					swithBackgroundView.addView(newView);
	    				}
	    				flingAnimation(newView, newView.getLayoutParams().height,0,true);
	    				if(oldView != null)
							flingAnimation(oldView,0,-oldView.getLayoutParams().height,false);

	    			}
	    			else{
	    				newView.setVisibility(View.INVISIBLE);
	    				if (newView.getParent() == null) {
	    					swithBackgroundView.addView(newView);
	    				}
	    				flingAnimation(newView,-newView.getLayoutParams().height,0,true);
	    				if(oldView !=null)
	   					flingAnimation(oldView,0,oldView.getLayoutParams().height,false);
	    			}
	    		}
    		}
    	
    	}
    }

	/**
	 * Slides a view vertically over 400 ms and locks the scroll view's touches for that time; a
	 * new view becomes visible at the start, and an outgoing one is hidden at the end and queued
	 * in viewShouldRemove.
	 */
	private void flingAnimation(final View view, float fromY, float ToY, final boolean isNew) {
		TranslateAnimation ta = new TranslateAnimation(0, 0, fromY, ToY);
		ta.setDuration(400);
		ta.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
				scrollView.scrollView.setTouchLock(true);
				if(isNew)
					view.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				scrollView.scrollView.setTouchLock(false);
				if(!isNew){
					if(view.getParent() != null){
						viewShouldRemove = view;
						viewShouldRemove.setVisibility(View.INVISIBLE);
					}
				}
			}

		});
		view.startAnimation(ta);
	}

	final void hideOrShowScrollView(){
		if(!disableTapper){
			if(scrollView != null){
				if(scrollView.getVisibility() == View.VISIBLE)
					scrollView.setVisibility(View.GONE);
				else
					scrollView.setVisibility(View.VISIBLE);
				
			}
			if(floatViewInMiddle != null){
				if(floatViewInMiddle.getVisibility() == View.VISIBLE)
					floatViewInMiddle.setVisibility(View.GONE);
				else
					floatViewInMiddle.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * True only when index i is a valid background index other than the threshold count, and the
	 * position exceeds threshold i.
	 */
	private boolean isPositionBiggerThanIndex(int paramInt1,int paramInt2){
		if (paramInt2 >= 0 && paramInt2 < viewsForBackground.size()) {
			if (paramInt2 == postionForSwitchingBackground.size())
				return false;
				
			if (paramInt1 > postionForSwitchingBackground.get(paramInt2).value)
				return true;
		}
		return false;
	}
	/**
	 * True when i equals the threshold count, which acts as an open-ended last band, or when the
	 * position is at or below threshold i.
	 */
	private boolean isPositionSmallerThanIndex(int paramInt1,int paramInt2){
		if (paramInt2 == postionForSwitchingBackground.size())
			return true;
		if (paramInt2 >= 0 && paramInt2 < viewsForBackground.size()) {
			if (paramInt1 <= postionForSwitchingBackground.get(paramInt2).value)
				return true;
		}
		return false;
	}

	private void setupTouchListener(View view){
		final GestureDetector detector = new GestureDetector(new MyGestureListener(context, view));
		view.setClickable(true);
		view.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return detector.onTouchEvent(event);
			}
		});
	}

	public class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
		Context ctx;
		View v;

		public MyGestureListener(Context paramContext,View view) {
			ctx = paramContext;
			v = view;
		}



		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			hideOrShowScrollView();
			return super.onSingleTapUp(e);
		}
		
	}

	/**
	 * Clears the touch lock that flingAnimation sets, so the scroll view takes touches again when
	 * this view becomes active.
	 */
	@Override
	public void action() {
		super.action();
		if(scrollView != null){
			scrollView.scrollView.setTouchLock(false);
		}
	}

  @Override
  public void function()
  {


      // Removes earlier children so function() can run again without duplicating layers.
      if (getChildCount() > 0) {
          if (swithBackgroundView != null) {
              swithBackgroundView.removeAllViews();
          }
          removeAllViews();
      }
      lp = (AbsoluteLayout.LayoutParams) getLayoutParams();
      if (postionForSwitchingBackground != null) {
          for (int i = 0; i < postionForSwitchingBackground.size(); i++) {
              NSNumber nsn = postionForSwitchingBackground.get(i);
              // Scales thresholds from a 768 (orientation 2) or 1024 design height to the real
              // height, e.g. 384 at height 600 in orientation 2 gives 300. The values are
              // overwritten in place, so each one is scaled only once.
              if (scaledPositions.add(nsn))
                  nsn.value = nsn.value * lp.height / (jsonParserX.getOrientation()==2?768:1024);
              postionForSwitchingBackground.set(i, nsn);
          }
      }
      // Created fresh on each run and added first, so it sits beneath the middle view and the
      // scroll view.
      swithBackgroundView = new AbsoluteLayout(context);
      addView(swithBackgroundView,
              new AbsoluteLayout.LayoutParams(lp.width, lp.height, 0, 0));
      if (viewsForBackground != null && !viewsForBackground.isEmpty()) {
          swithBackgroundView.addView(viewsForBackground.get(0));
          pagingIndex = 0;
          viewPositionMap = new HashMap<Integer,Integer>();
          for(int i=0;i<viewsForBackground.size();i++){
               // Each background view must be a SalmonAbsoluteLayout, or this cast throws.
               AbsoluteLayout.LayoutParams viewlp =  (LayoutParams)((SalmonAbsoluteLayout)viewsForBackground.get(i)).getLayoutParams();
               viewPositionMap.put(i,viewlp.height);
          }
      }
      if (floatViewInMiddle != null)
          addView(floatViewInMiddle);
      if (scrollView != null) {
          addView(scrollView);

          scrollView
              .setCommonCallback(new CommonCallback() {
                  @Override
                  public void onSingleTapUp() {

                      hideOrShowScrollView();

                  }

                  @Override
                  public void onTouchUp(int dragMode, int destination, boolean isDraggingUp, boolean isLeft, boolean isUp) {
                      changeImage(dragMode, destination, isDraggingUp);

                  }


              });

      }

      // Taps on this view itself also toggle the overlays through MyGestureListener.
      setupTouchListener(this);
  }
}
