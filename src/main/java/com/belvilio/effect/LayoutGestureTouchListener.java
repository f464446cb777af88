/*
 * Feeds touches on the full-page layer behind a pop-and-flip dialog into a GestureDetector whose
 * single-tap callback cancels the dialog. Returning false leaves the layer's click handling in
 * place.
 */
package com.belvilio.effect;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class LayoutGestureTouchListener implements View.OnTouchListener {
    private final GestureDetector gestureDetector;

    LayoutGestureTouchListener(final PopAndFlipTouchClickListener owner, final GestureDetector gestureDetector1) {
        gestureDetector = gestureDetector1;
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return false;
    }
}
