/*
 * Slides one thumb from its own place to an x offset, for collapsing; its end is handled by a
 * ThumbSlideOutListener given the thumb index.
 */
package standard.com.mediapad.view;

import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;

final class ThumbSlideOutAnimation extends TranslateAnimation {
    final CustomThumbListView owner;
    private int itemCount;

    public ThumbSlideOutAnimation(CustomThumbListView customthumblistview, int index, int thumbCount) {
        // x runs from 0 to an absolute -index*itemWidth+itemOffset: index 3, width 154 and offset
        // 134 end at -328.
        super(1, 0.0f, 0, (float)(-index * customthumblistview.itemWidth) + (float)customthumblistview.itemOffset, 1, 0.0f, 1, 0.0f);
        owner = customthumblistview;
        itemCount = thumbCount;
        setAnimationListener(new ThumbSlideOutListener(this, index));
    }

    @Override
    protected final void applyTransformation(float p1, Transformation p2) {
        super.applyTransformation(p1, p2);
    }
}
