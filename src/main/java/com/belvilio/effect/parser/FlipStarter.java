/*
 * Gives the shared flipper the timing that buildFlipper parsed, adds fade-in and fade-out
 * animations, then starts flipping; buildFlipper posts it to the flipper after all views are
 * added.
 */
package com.belvilio.effect.parser;

final class FlipStarter implements Runnable {
    @Override
    public final void run() {
        ViewFlipperBuilder.flipper.setFlipInterval(ViewFlipperBuilder.pauseDuration);
        ViewFlipperBuilder.flipper.setInAnimation(
                ViewFlipperBuilder.createFadeAnimation(0.0f, 1.0f, ViewFlipperBuilder.animateDuration));
        ViewFlipperBuilder.flipper.setOutAnimation(
                ViewFlipperBuilder.createFadeAnimation(1.0f, 0.0f, ViewFlipperBuilder.animateDuration));
        ViewFlipperBuilder.flipper.startFlipping();
    }
}
