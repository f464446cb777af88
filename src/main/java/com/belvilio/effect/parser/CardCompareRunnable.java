/*
 * Runs 300 ms after a second card is shown and compares the two stored cards through the page. It
 * then resets flipCount to 0, so the next click starts a new pair.
 */
package com.belvilio.effect.parser;

final class CardCompareRunnable implements Runnable {

    final CardFlipRunnable flipRunnable;

    CardCompareRunnable(CardFlipRunnable this$1) {
        this.flipRunnable = this$1;
    }

    public final void run() {
        this.flipRunnable.listener.page.compareCards(this.flipRunnable.listener.page.firstCard, this.flipRunnable.listener.page.secondCard);
        this.flipRunnable.listener.page.flipCount = 0;
    }
}
