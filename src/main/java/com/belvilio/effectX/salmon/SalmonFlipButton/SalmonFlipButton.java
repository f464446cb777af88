/*
 * When function() runs with a subview set, it installs a click handler that puts subViewToFlip
 * inside a new MaskView and adds that mask to the clicked view's parent. The mask's placement
 * comes from subViewRect and its paging and action queue from jsonParserX. maskViewForModalView
 * holds the current mask, so removeMaskView detaches it before each click builds a new one.
 */
package com.belvilio.effectX.salmon.SalmonFlipButton;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import com.belvilio.effectX.salmon.views.MaskView;
import com.belvilio.effectX.salmon.views.SalmonAbsoluteLayout;

public class SalmonFlipButton extends SalmonAbsoluteLayout {

    public Rect subViewRect;
    public View subViewToFlip;
    MaskView maskViewForModalView;

    public SalmonFlipButton(Context context) {
        super(context);
    }

    @Override
    public void function() {
        // Without subViewToFlip no listener is installed, so clicks on this button do nothing
        // here.
        if (subViewToFlip != null) {
            setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 翻转View

                    removeMaskView();

                    // The previous mask was detached just above, so one click leaves at most one
                    // mask from this button attached.
                    maskViewForModalView = new MaskView(context, new MaskView.MaskViewCallback() {

                        @Override
                        public void maskViewNeedRemove(MaskView maskView) {
                        }
                    });
                    // The mask is given the same LayoutParams object as the clicked view's parent,
                    // so it is sized like that parent.
                    maskViewForModalView.setLayoutParams(((ViewGroup) v.getParent()).getLayoutParams());
                    maskViewForModalView.animationType = 0;
                    if (subViewRect != null) {
                        // Rect edges become width, height, x and y; e.g. left 10, top 20, right
                        // 110, bottom 70 gives 100 x 50 at (10, 20).
                        maskViewForModalView.subViewRect = new AbsoluteLayout.LayoutParams(subViewRect.right - subViewRect.left,
                                subViewRect.bottom - subViewRect.top, subViewRect.left, subViewRect.top);
                    }
                    maskViewForModalView.touchAll = true;
                    maskViewForModalView.isMultiPages = jsonParserX.isActive();

                    maskViewForModalView.animationManager = jsonParserX.getActionQueue();
                    maskViewForModalView.addView(subViewToFlip);

                    ((ViewGroup) v.getParent()).addView(maskViewForModalView);
                }
            });
        }
    }


    /**
     * Does nothing when no mask exists, and clears the field even when the mask had no parent.
     */
    public void removeMaskView() {
        if (maskViewForModalView != null) {
            if (maskViewForModalView.getParent() != null) {
                ((ViewGroup) maskViewForModalView.getParent()).removeView(maskViewForModalView);
            }
            maskViewForModalView = null;
        }
    }
}
