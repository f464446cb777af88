/*
 * Slides one thumb from an x offset back to its own place. When it ends, its listener clears the
 * owner's thumbsHidden flag.
 */
package standard.com.mediapad.view;

import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;

final class ThumbSlideInAnimation extends TranslateAnimation {
    final CustomThumbListView owner;
    private int itemCount;

    public ThumbSlideInAnimation(CustomThumbListView customthumblistview, int index, int thumbCount) {
        // x runs from an absolute -index*itemWidth+itemOffset to 0, with no y movement: index 2,
        // width 127 and offset 117 start the thumb at -137.
        super(0, ((float)(-index * customthumblistview.itemWidth) + (float)customthumblistview.itemOffset), 0, 0.0f, 1, 0.0f, 1, 0.0f);
        owner = customthumblistview;
        itemCount = thumbCount;
        setAnimationListener(new ThumbSlideInListener(this));
    }

    @Override
    protected final void applyTransformation(float p1, Transformation p2) {
        super.applyTransformation(p1, p2);
    }
}
