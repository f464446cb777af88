/*
 * While the controller is busy, consumes touches on its view and asks the parent not to intercept
 * them, so ancestors cannot take the gesture.
 */
package com.belvilio.effect.parser;

import android.view.MotionEvent;
import android.view.View;

import com.belvilio.effect.share.EffectConfig;

final class TouchInterceptListener implements View.OnTouchListener {
    final PuzzleGameController owner;

    TouchInterceptListener(PuzzleGameController controller) {
        this.owner = controller;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (owner.busy) {
            EffectConfig.interceptEnabled = false;
            owner.getContentView().getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        }
        // When idle, the touch goes on to normal handling.
        return false;
    }
}
