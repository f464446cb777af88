/*
 * Swaps the start screen for the card grid; the fronts from layoutCards are still visible at this
 * point, which gives the preview.
 */
package com.belvilio.effect.parser;

import android.view.View;

final class GridRevealRunnable implements Runnable {

    final GridRevealClickListener listener;

    GridRevealRunnable(GridRevealClickListener this$1) {
        this.listener = this$1;
    }

    public final void run() {
        this.listener.page.startLayout.setVisibility(View.INVISIBLE);
        this.listener.page.cardLayout.setVisibility(View.VISIBLE);
    }
}
