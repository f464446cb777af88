package com.belvilio.effect.parser;

import android.view.View;

import com.belvilio.effect.view.ViewPagerExt;
import com.belvilio.effect.interaction.AnalyticsClickListener;

/**
 * The start button handler hides the start button and gives every draggable piece its own drag
 * listener. It then shields the pager, so that drags do not swipe pages.
 */
final class EnableDragClickListener extends AnalyticsClickListener
{
    /**
     * Owning view
     */
    final PieceEffectView owner;

    /**
     * Initializes a new instance.
     */
    EnableDragClickListener(PieceEffectView owner)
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
        this.owner.startButton.setVisibility(View.GONE);

        // The loop runs up to the owner's own pieceCount, the size of its pieces list.
        for (int i = 0; i < owner.pieceCount; i++)
        {
            PieceInfo info = (PieceInfo) this.owner.pieces.get(i);
            info.selectImageView.setOnTouchListener(new DragTouchListener(owner));
        }

        ((ViewPagerExt) this.owner.pager).setShieldOnTouchEvent(true);
    }
}
