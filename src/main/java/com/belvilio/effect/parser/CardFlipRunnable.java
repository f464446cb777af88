/*
 * Flips one clicked card back on the page's handler, records it as the first or second card of a
 * pair, and schedules the comparison after the second.
 */
package com.belvilio.effect.parser;

import android.widget.ImageView;

import com.belvilio.effect.ViewIds;

final class CardFlipRunnable implements Runnable {

    final CardClickListener listener;

    private final ImageView card;

    CardFlipRunnable(CardClickListener this$1, ImageView card) {
        this.listener = this$1;
        this.card = card;
    }

    public final void run() {
        // Only backs in state 1 respond: GridHideRunnable sets 1 after the preview, and showCard
        // sets 3 on a shown card's back, so a card already up or matched ignores clicks.
        if (((Integer) this.card.getTag(ViewIds.tagCardState)).intValue() == 1) {
            MemoryMatchPage memoryMatchPage = this.listener.page;
            memoryMatchPage.flipCount++;
            if (this.listener.page.flipCount == 1) {
                // The stored card is the front image paired with this back, not the back itself.
                this.listener.page.firstCard = (ImageView) this.card.getTag(ViewIds.tagPairedView);
                this.listener.page.showCard(this.listener.page.firstCard);
            } else if (this.listener.page.flipCount == 2) {
                this.listener.page.secondCard = (ImageView) this.card.getTag(ViewIds.tagPairedView);
                this.listener.page.showCard(this.listener.page.secondCard);
                // The 300 ms delay equals the flip-in animation length set in showCard.
                this.listener.page.handler.postDelayed(new CardCompareRunnable(this), 300);
            }
        }
    }
}
