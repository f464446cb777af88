/*
 * Handles the finish button by hiding it and turning off the pager's touch shielding that
 * EnableDragClickListener turned on; the effect view stays visible.
 */
package com.belvilio.effect.parser;

import android.view.View;

import com.belvilio.effect.view.ViewPagerExt;
import com.belvilio.effect.interaction.AnalyticsClickListener;

final class HideEffectClickListener extends AnalyticsClickListener
{
    /**
     * Owning view
     */
    final PieceEffectView owner;

    /**
     * Initializes a new instance.
     */
    HideEffectClickListener(PieceEffectView owner)
    {
        super();
        this.owner = owner;
    }

    /**
     * Click to trigger
     */
    @Override
    public final void onClickAnalytics(View view)
    {
        this.owner.finishButton.setVisibility(View.GONE);
        ((ViewPagerExt) this.owner.pager).setShieldOnTouchEvent(false);
    }
}
