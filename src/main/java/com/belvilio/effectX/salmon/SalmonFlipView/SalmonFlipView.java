/*
 * Flips between a front view and a video back view in two half-turns. function() wraps
 * backgroundView in a hidden black container and adds it below frontView. It then wires the
 * front's flip button and the back's close button to start the out animations. Each out animation
 * turns its face from 0 to 90 degrees either way. Its end listener swaps visibility and turns the
 * other face in to 0. Turning to the back restarts the movie; closing or deAction pauses it.
 */
package com.belvilio.effectX.salmon.SalmonFlipView;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsoluteLayout;

import com.belvilio.effectX.salmon.views.CommonAbsoluteLayout;
import com.belvilio.effect.view.Rotate3dAnimation;
import com.belvilio.effectX.salmon.views.SalmonAbsoluteLayout;

public class SalmonFlipView extends SalmonAbsoluteLayout {

    /**
     * Length in milliseconds of each half-turn, so a whole flip takes about 1000 ms.
     */
    public static final int DURATION = 500;
    public SalmonFlipViewSubViewWithButton frontView;
    public SalmonFlipMoviePlayerView backgroundView;
    public CommonAbsoluteLayout backgroundViewContainer;
    /**
     * Built at the end of function(); the click listeners read these fields only when clicked,
     * after they have been assigned.
     */
    Rotate3dAnimation frontOutAnimation;
    Rotate3dAnimation backgroundOutAnimation;

    public SalmonFlipView(Context context) {
        super(context);
    }

    @Override
    public void deAction() {
        super.deAction();
        // Stops playback when this view is deactivated, so the movie does not keep running unseen.
        if (backgroundView != null) {
            backgroundView.pause();
        }
    }

    @Override
    public void function() {
        // Both faces are required; if either is missing nothing is added or wired.
        if (frontView != null && backgroundView != null) {
            backgroundViewContainer = new CommonAbsoluteLayout(context);
            backgroundViewContainer.setLayoutParams(new AbsoluteLayout.LayoutParams(getLayoutParams().width, getLayoutParams().height,0,0));
            backgroundViewContainer.setBackgroundColor(Color.BLACK);
            backgroundViewContainer.addView(backgroundView);
            // The container starts GONE, so only the front shows at first.
            backgroundViewContainer.setVisibility(View.GONE);

            // The container is added before the front, so the front draws above it.
            addView(backgroundViewContainer);
            addView(frontView);

            frontView.flipViewButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Only the first half-turn starts here; the listener below hides the front and
                    // turns the back in.
                    frontView.startAnimation(frontOutAnimation);

                }
            });
            if (backgroundView.closeButton != null) {
                backgroundView.closeButton.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        backgroundViewContainer.startAnimation(backgroundOutAnimation);
                        // Playback pauses as soon as the back starts turning away, not when it is
                        // hidden.
                        backgroundView.pause();
                    }
                });
            }

            // Create a new 3D rotation with the supplied parameter
            // The animation listener is used to trigger the next animation
            frontOutAnimation = new Rotate3dAnimation(0, 90, getLayoutParams().width / 2, getLayoutParams().height / 2, 0.0f, false, true);
            frontOutAnimation.setDuration(DURATION);
            frontOutAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            frontOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    // The swap happens at 90 degrees, when the front is edge-on and the change
                    // cannot be seen.
                    frontView.setVisibility(View.GONE);
                    backgroundViewContainer.setVisibility(View.VISIBLE);

                    // The back comes in from -90, so it keeps turning the same way as the front
                    // going from 0 to 90. The pivot is half the layout's width and height, e.g.
                    // 400 x 300 gives (200, 150).
                    final Rotate3dAnimation animation2 = new Rotate3dAnimation(-90, 0, getLayoutParams().width / 2, getLayoutParams().height / 2, 0.0f, false, true);
                    animation2.setDuration(DURATION);
                    animation2.setInterpolator(new DecelerateInterpolator());
                    // The movie starts while the back is still turning in, and start() rewinds it
                    // to the beginning.
                    backgroundViewContainer.startAnimation(animation2);
                    // 播放movie
                    backgroundView.start();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            // The return mirrors the opening: the back turns 0 to -90, then the front comes in
            // from 90 to 0.
            backgroundOutAnimation = new Rotate3dAnimation(0, -90, getLayoutParams().width / 2, getLayoutParams().height / 2, 0.0f, false, true);
            backgroundOutAnimation.setDuration(DURATION);
            backgroundOutAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            backgroundOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The front is shown again only at the edge-on point, after the back's
                    // half-turn ends.
                    frontView.setVisibility(View.VISIBLE);
                    backgroundViewContainer.setVisibility(View.GONE);

                    final Rotate3dAnimation animation2 = new Rotate3dAnimation(90, 0, getLayoutParams().width / 2, getLayoutParams().height / 2, 0.0f, false, true);
                    animation2.setInterpolator(new DecelerateInterpolator());
                    animation2.setDuration(DURATION);
                    frontView.startAnimation(animation2);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }

}
