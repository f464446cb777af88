/*
 * Flips between two views held in one AbsoluteLayout container, using a two-stage 3D rotation
 * about the container centre. startRoll turns the container edge-on while it recedes. When that
 * ends, DisplayNextView posts SwapViews, which swaps visibility, turns the container back to flat,
 * and reports the direction to the ToggleListener. mBack is shared by both stages: it picks the
 * direction in each and is reset to false at the end, so startRoll() with no argument rolls
 * forward.
 */
package com.belvilio.effect.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;

import com.belvilio.effect.interaction.ToggleListener;

/**
 * 球页转动
 */
public class RollingOver {
    View mFirstView;
    View mEndView;
    ViewGroup mContainer;
    boolean mBack = false;
    ToggleListener rollPagerListener;

    public RollingOver(Context context, View first, View end) {
        mFirstView = first;
        mEndView = end;
        // Both views are added to this new container, so neither may already have a parent, or
        // addView throws.
        mContainer = new AbsoluteLayout(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mContainer.setLayoutParams(lp);
        // Only the first view is visible at first; the end view stays GONE until the first swap.
        mEndView.setVisibility(View.GONE);
        mContainer.addView(mFirstView);
        mContainer.addView(mEndView);
        // Asks the container to keep its animation drawing caches between the two halves of a
        // roll.
        mContainer.setPersistentDrawingCache(AbsoluteLayout.PERSISTENT_ANIMATION_CACHE);
    }

    public View getView() {
        return mContainer;
    }

    public void setRollPagerListener(ToggleListener rollPagerListener) {
        this.rollPagerListener = rollPagerListener;
    }

    /**
     * Setup a new 3D rotation on the container view.
     */
    public void startRoll() {
        // The centre is read at call time, so the container must already be laid out. Before
        // layout, width and height are 0 and the pivot is the top-left corner.
        final float centerX = mContainer.getWidth() / 2f;
        final float centerY = mContainer.getHeight() / 2f;
        Rotate3dAnimation rotation;

        if (mBack) {
            // First half: with reverse true, the depth grows from 0 to 310 as the angle reaches
            // ±90, so the view recedes while turning edge-on.
            rotation = new Rotate3dAnimation(0, -90, centerX, centerY, 310.0f, true);//第一个点为初始点，第二个为结束点
        } else {
            rotation = new Rotate3dAnimation(0, 90, centerX, centerY, 310.0f, true);
        }

        rotation.setDuration(500);
        // fillAfter keeps the edge-on pose until SwapViews starts the second half, so the old view
        // does not flash back.
        rotation.setFillAfter(true);
        rotation.setInterpolator(new AccelerateDecelerateInterpolator());
        rotation.setAnimationListener(new DisplayNextView());
        mContainer.startAnimation(rotation);
    }


    /**
     * Setup a new 3D rotation on the container view.
     *
     * @param back true to rotate back to the first view
     */
    public void startRoll(boolean back) {
        mBack = back;
        startRoll();
    }

    /**
     * This class listens for the end of the first half of the animation.
     * It then posts a new action that effectively swaps the views when the container
     * is rotated 90 degrees and thus invisible.
     */
    private final class DisplayNextView implements Animation.AnimationListener {
        public void onAnimationStart(Animation animation) {
        }

        public void onAnimationEnd(Animation animation) {
            // Posting delays the swap to a later turn of the message loop instead of changing
            // views inside the animation callback.
            mContainer.post(new SwapViews());
        }

        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * This class is responsible for swapping the views and start the second
     * half of the animation.
     */
    private final class SwapViews implements Runnable {
        public void run() {
            final float centerX = mContainer.getWidth() / 2.0f;
            final float centerY = mContainer.getHeight() / 2.0f;
            Rotate3dAnimation rotation;

            if (!mBack) {
                mFirstView.setVisibility(View.GONE);
                mEndView.setVisibility(View.VISIBLE);
                // Forward roll: enters from -90, so 0→90 then -90→0 keeps turning the same way.
                // With reverse false, the depth shrinks from 310 to 0 and the view comes back to
                // the front.
                rotation = new Rotate3dAnimation(-90, 0, centerX, centerY, 310.0f, false);
            } else {
                mEndView.setVisibility(View.GONE);
                mFirstView.setVisibility(View.VISIBLE);
                rotation = new Rotate3dAnimation(90, 0, centerX, centerY, 310.0f, false);
            }

            rotation.setDuration(500);
            rotation.setFillAfter(true);
            rotation.setInterpolator(new DecelerateInterpolator());

            rotation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Reports the direction that just finished, then resets mBack, so the next
                    // startRoll() goes forward unless startRoll(true) is used.
                    if (rollPagerListener != null)
                        rollPagerListener.onToggle(mBack);
                    mBack = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                }
            });
            mContainer.startAnimation(rotation);
        }
    }
}
