/*
 * Shows child 1 of a ViewFlipper, the back face FlipperBuilder adds second, when the front face's
 * button is clicked.
 */
package com.belvilio.effect.parser;

import android.view.View;
import android.widget.ViewFlipper;

import com.belvilio.effect.interaction.AnalyticsClickListener;

final class ShowBackFaceListener extends AnalyticsClickListener {

    private final ViewFlipper flipper;

    ShowBackFaceListener(ViewFlipper flipper) {
        super();
        this.flipper = flipper;
    }

    @Override
    public final void onClickAnalytics(View view) {
        // Show the back side
        this.flipper.setDisplayedChild(1);
    }
}
