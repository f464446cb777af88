/*
 * Connects the flipper's child-change callback to ViewFlipperBuilder.cycleViews, so the thumbnail
 * column rotates with every flip.
 */
package com.belvilio.effect.parser;

import com.belvilio.effect.view.SalmonAutoViewFlipper;

final class FlipCallback implements SalmonAutoViewFlipper.CommonCallBack {
    @Override
    public final void setDisplayedChild() {
        ViewFlipperBuilder.cycleViews();
    }
}
