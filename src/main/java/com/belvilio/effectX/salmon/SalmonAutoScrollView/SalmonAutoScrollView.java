/*
 * Pairs a list of large views with a column of thumbnail buttons and cycles through them.
 * function() places each thumb along the right edge, then builds a fade flipper holding the large
 * views. Each time the flipper changes child, its callback runs scrollThumbViews, which rotates
 * the thumb list and slides every thumb to its new slot. action() and deAction() start and stop
 * the flipper and set startAnimation, so thumbs move only between those calls, and only when their
 * total height exceeds the large view's height.
 */
package com.belvilio.effectX.salmon.SalmonAutoScrollView;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;

import com.belvilio.effectX.salmon.SalmonButtonOpenURLinSafari.SalmonButtonOpenURLinSafari;
import com.belvilio.effectX.salmon.views.SalmonAbsoluteLayout;
import com.belvilio.effectX.salmon.views.UIViewFadeOverFlipper;

import java.util.ArrayList;

public class SalmonAutoScrollView extends SalmonAbsoluteLayout {
    
    /**
     * Captured from this view's own params in function(); every thumb position is computed against
     * its width and height.
     */
    private AbsoluteLayout.LayoutParams containerLayoutParams;
    
    private AbsoluteLayout.LayoutParams distinctViewsLP;
    
    /**
     * Set in function() when the stacked thumbs are taller than the first large view; nothing here
     * clears it again.
     */
    private boolean shouldThumbScroll = false;
    
    private boolean startAnimation = false;
    
    public ArrayList distinctViews;
    
    public ArrayList thumbViews;
    
    /**
     * Both are in seconds; they are multiplied by 1000 for animation durations and flipper timing.
     */
    public float animateTime, pauseTime;
    
    private UIViewFadeOverFlipper viewFlipper;
    
    public SalmonAutoScrollView(Context c) {
        super(c);
        animateTime = 1.5f;
        pauseTime = 3f;
    }
    
    final void scrollThumbViews() {
        // Both flags are needed: a flipper callback that arrives after deAction(), or when the
        // thumbs fit, leaves them in place.
        if (shouldThumbScroll && startAnimation) {
            // move the first thumb to the end, then shift all thumbs
            View v = (View) thumbViews.get(0);
            thumbViews.remove(v);
            // The cast requires every thumb to be a SalmonButtonOpenURLinSafari; any other View
            // type throws ClassCastException here.
            thumbViews.add((SalmonButtonOpenURLinSafari) v);
            for (int i = 0; i < thumbViews.size(); i++) {
                v = (View) thumbViews.get(i);
                setThumbViewWithIndex(v, i, true);
            }
        }
    }
    
    /**
     * With next false the thumb is placed at once; with next true it slides to the same slot
     * first. Slot i sits at x = container width minus thumb width and y = container height minus i
     * times thumb height.
     */
    final void setThumbViewWithIndex(final View v, final int i,
            final boolean next) {
        if (next) {
            AbsoluteLayout.LayoutParams vlp = (AbsoluteLayout.LayoutParams) v
                    .getLayoutParams();
            
            // A thumb already within 10 pixels of the container's bottom edge is jumped straight
            // into its slot instead of animated.
            if (vlp.y > containerLayoutParams.height - 10) {
                // done.
                setThumbViewWithIndex(v, i, false);
                return;
            }
            
            // Distance from the current y to the target slot; e.g. container 400, thumb 100, i 1
            // and y 200 give 100, ending at 300, which is the stop slot.
            float des = (float) containerLayoutParams.height - (float) i
                    * vlp.height - vlp.y;
            TranslateAnimation t = new TranslateAnimation(0, 0, 0, des);
            t.setDuration((long) ((animateTime) * 1000));
            // stay there
            t.setFillEnabled(true);
            t.setFillAfter(true);
            
            t.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationEnd(Animation animation) {
                    setThumbViewWithIndex(v, i, false);
                    v.clearAnimation();
                }
                
                public void onAnimationRepeat(Animation animation) {
                }
                
                public void onAnimationStart(Animation animation) {
                }
            });
            
            v.startAnimation(t);
        } else { // stop
            AbsoluteLayout.LayoutParams vlp = (AbsoluteLayout.LayoutParams) v
                    .getLayoutParams();
            int x = containerLayoutParams.width - vlp.width;
            // e.g. with container height 400 and thumb height 100, i 0 gives y 400 and i 2 gives y
            // 200.
            int y = containerLayoutParams.height - vlp.height * i;
            
            v.setLayoutParams(new AbsoluteLayout.LayoutParams(vlp.width,
                            vlp.height, x, y));
        }
    }
    
    @Override
    public void action() {
        super.action();
        
        if (viewFlipper != null) {
            viewFlipper.startCustomAnimation();
            startAnimation = true;
        }
    }
    
    @Override
    public void deAction() {
        super.deAction();
        
        startAnimation = false;
        if (viewFlipper != null)
            viewFlipper.stopCustomAnimation();
    }
    
    @Override
    public void function() {
        // Needs one thumb per large view; otherwise nothing is built, viewFlipper stays null and
        // action() does nothing.
        if (distinctViews != null && !distinctViews.isEmpty()
                && thumbViews != null && thumbViews.size() == distinctViews.size()) {
            // A zero or negative duration is replaced by 0.2 seconds.
            if (animateTime <= 0) {
                animateTime = 0.2f;
            }
            
            containerLayoutParams = (AbsoluteLayout.LayoutParams) getLayoutParams();
            distinctViewsLP = (AbsoluteLayout.LayoutParams) ((View) distinctViews
                    .get(0)).getLayoutParams();
            
            int thumbTotalHeight = 0;
            for (int i = 0; i < thumbViews.size(); i++) {
                View v = (View) thumbViews.get(i);
                
                AbsoluteLayout.LayoutParams vlp = (AbsoluteLayout.LayoutParams) v
                        .getLayoutParams();
                thumbTotalHeight += vlp.height;
                
                setThumbViewWithIndex(v, i, false);
                
                addView((View) thumbViews.get(i));
            }
            
            // Only the first large view's height is compared, because the flipper is added with
            // that view's params.
            if (distinctViewsLP.height < thumbTotalHeight) {
                shouldThumbScroll = true;
            }
            
            viewFlipper = new UIViewFadeOverFlipper(context);
            viewFlipper
                    .setCommonCallBack(new UIViewFadeOverFlipper.CommonCallBack() {
                        public void setDisplayedChild() {
                            scrollThumbViews();
                        }
                    });
            addView(viewFlipper, distinctViewsLP);
            
            for (int i = 0; i < distinctViews.size(); i++) {
                View dv = (View) distinctViews.get(i);
                viewFlipper.addViewCustom(dv, i);
            }
            
            AlphaAnimation out = new AlphaAnimation(1, 0);
            out.setDuration((long) ((animateTime) * 1000));
            viewFlipper.setOutAnimation(out);
            
            // With the default times of 3 and 1.5 seconds this passes 3000 and 4500 milliseconds.
            viewFlipper.start((int) (pauseTime * 1000), (int) (pauseTime * 1000)
                    + (int) (animateTime * 1000), true);
        }
    }
}
