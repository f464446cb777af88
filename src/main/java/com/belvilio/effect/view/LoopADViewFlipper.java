/*
 * A ViewFlipper that will not flip, by hand or automatically, while it holds fewer than two
 * children. After each flip through showNext or showPrevious it marks the matching dot in a
 * caller-supplied row of ImageView indicators. Dots are only touched when that row has as many
 * children as the flipper.
 */
package com.belvilio.effect.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.belvilio.effect.DrawableIds;

/**
 * 只有一个子View时不进行翻页的ViewFlipper，
 * 翻页后根据当前显示的子View更新位置指示点。
 * 
 */
public class LoopADViewFlipper extends ViewFlipper {
    public LoopADViewFlipper(Context context) {
        super(context);
    }

    public LoopADViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the selected image on the dot at index and the normal image on every other dot; each
     * child of the row must be an ImageView for the cast.
     */
    private void updatePoint(int index) {
        if (null != points) {
            int count = points.getChildCount();
            if (getChildCount() == count)
                for (int i = 0; i < count; i++) {
                    if (index == i) {
                        ((ImageView) points.getChildAt(i))
                                .setImageResource(DrawableIds.pointSelected);
                    } else {
                        ((ImageView) points.getChildAt(i))
                                .setImageResource(DrawableIds.pointNormal);
                    }
                }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // An IllegalArgumentException from the superclass detach is caught and flipping is stopped
        // instead of letting it propagate.
        try {
            super.onDetachedFromWindow();
        } catch (IllegalArgumentException e) {
            stopFlipping();
        }
    }

    /**
     * The row is kept until replaced; passing null turns dot updates off.
     */
    public void setPositionPoint(LinearLayout position) {
        points = position;

    }

    LinearLayout points;

    @Override
    public void showNext() {
        // With one child or none nothing happens, so the dots are left as they were.
        if (getChildCount() > 1) {
            super.showNext();
            updatePoint(getDisplayedChild());
        }
    }

    @Override
    public void showPrevious() {
        if (getChildCount() > 1) {
            super.showPrevious();
            updatePoint(getDisplayedChild());
        }
    }

    @Override
    public void startFlipping() {
        if (getChildCount() > 1) {
            super.startFlipping();
        }
    }
}
