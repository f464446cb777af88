/*
 * Animation listener that ends the expand state change: on slide-in end it marks the owner strip
 * as shown.
 */
package standard.com.mediapad.view;

import android.view.animation.Animation;

final class ThumbSlideInListener implements Animation.AnimationListener {
    final ThumbSlideInAnimation slideIn;

    ThumbSlideInListener(ThumbSlideInAnimation slideinanimation) {
        slideIn = slideinanimation;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Each thumb has its own animation, so the first one to end clears the flag.
        slideIn.owner.thumbsHidden = false;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
