/*
 * Returns a ViewFlipper to child 0, the front face FlipperBuilder adds first, when the back face's
 * button is clicked.
 */
package com.belvilio.effect.parser;

import android.view.View;
import android.widget.ViewFlipper;

import com.belvilio.effect.interaction.AnalyticsClickListener;

final class ShowFrontFaceListener extends AnalyticsClickListener {

    private final ViewFlipper flipper;

    ShowFrontFaceListener(ViewFlipper viewFlipper) {
        super();
        this.flipper = viewFlipper;
    }

    @Override
    public final void onClickAnalytics(View view) {
        // Show the front side
        this.flipper.setDisplayedChild(0);
    }
}
