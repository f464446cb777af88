/*
 * Cancels the pop-and-flip dialog on a single tap on its content view; TapGestureListener invokes
 * it when touchAll is YES.
 */
package com.belvilio.effect;

import com.belvilio.effect.interaction.TapListener;
import com.belvilio.effect.view.PopAndFlipNewDialog;

final class PopAndFlipTapListener implements TapListener {
    private final PopAndFlipNewDialog dialog;

    PopAndFlipTapListener(final PopAndFlipTouchClickListener owner, final PopAndFlipNewDialog dialog1) {
        dialog = dialog1;
    }

    @Override
    public final void singleTapUp() {
        dialog.cancel();
    }
}
