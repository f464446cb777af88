/*
 * Finishes one child's slide-out: when its animation ends, that child is set GONE and the owning
 * thumb group is marked hidden, which lets a later showThumbs call expand it again.
 */
package standard.com.mediapad.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * Ends a slide-out for one item, hiding that child and marking the whole group hidden.
 */
final class ThumbSlideOutListener implements Animation.AnimationListener {
    private final int index;
    final ThumbSlideOutAnimation slideOut;

    ThumbSlideOutListener(ThumbSlideOutAnimation slideoutanimation, int index1) {
        slideOut = slideoutanimation;
        index = index1;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        slideOut.owner.getChildAt(index).setVisibility(View.GONE);
        // Each child's listener sets this, so the group counts as hidden once any one slide-out
        // ends.
        slideOut.owner.thumbsHidden = true;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
