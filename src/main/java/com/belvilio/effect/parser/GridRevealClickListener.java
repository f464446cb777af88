/*
 * Clicking the start screen posts GridRevealRunnable at once and GridHideRunnable after beginTime
 * seconds. For example, begin_time 3 gives a 3000 ms preview of the faces before they are hidden.
 */
package com.belvilio.effect.parser;

import android.view.View;

import com.belvilio.effect.interaction.AnalyticsClickListener;

final class GridRevealClickListener extends AnalyticsClickListener {

    final MemoryMatchPage page;

    GridRevealClickListener(MemoryMatchPage page) {
        this.page = page;
    }

    public final void onClickAnalytics(View v) {
        this.page.handler.post(new GridRevealRunnable(this));
        this.page.handler.postDelayed(new GridHideRunnable(this), (long) (this.page.beginTime * 1000));
    }
}
