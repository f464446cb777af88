/*
 * Ends the preview by hiding every front image in the card grid. It also marks every child with
 * card state 1, so the backs accept clicks.
 */
package com.belvilio.effect.parser;

import android.view.View;
import com.belvilio.effect.ViewIds;

final class GridHideRunnable implements Runnable {

    final GridRevealClickListener listener;

    GridHideRunnable(GridRevealClickListener this$1) {
        this.listener = this$1;
    }

    public final void run() {
        for (int i = 0; i < this.listener.page.cardLayout.getChildCount(); i++) {
            // layoutCards adds each back and then its front, so odd child indexes are the fronts.
            if (i % 2 != 0) {
                this.listener.page.cardLayout.getChildAt(i).setVisibility(View.INVISIBLE);
            }
            this.listener.page.cardLayout.getChildAt(i).setTag(ViewIds.tagCardState, Integer.valueOf(1));
        }
    }
}
