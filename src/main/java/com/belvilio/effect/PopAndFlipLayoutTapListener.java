/*
 * Cancels the pop-and-flip dialog on a single tap on its full-page layer; it is registered only
 * for full-page types when touchAll is YES.
 */
package com.belvilio.effect;

import com.belvilio.effect.interaction.TapListener;
import com.belvilio.effect.view.PopAndFlipNewDialog;

final class PopAndFlipLayoutTapListener implements TapListener {
    private final PopAndFlipNewDialog dialog;

    PopAndFlipLayoutTapListener(final PopAndFlipTouchClickListener owner, final PopAndFlipNewDialog dialog1) {
        dialog = dialog1;
    }

    @Override
    public final void singleTapUp() {
        dialog.cancel();
    }
}
