/*
 * Click listener on a memory-match card back that hands the flip to the page's handler as a
 * CardFlipRunnable, instead of flipping inside the click callback.
 */
package com.belvilio.effect.parser;

import android.view.View;
import android.widget.ImageView;

import com.belvilio.effect.interaction.AnalyticsClickListener;

final class CardClickListener extends AnalyticsClickListener {

    final MemoryMatchPage page;

    private final ImageView card;

    CardClickListener(MemoryMatchPage page, ImageView card) {
        this.page = page;
        this.card = card;
    }

    public final void onClickAnalytics(View v) {
        this.page.handler.post(new CardFlipRunnable(this, this.card));
    }
}
