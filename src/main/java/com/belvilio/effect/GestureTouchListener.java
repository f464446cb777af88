/*
 * Forwards every touch on pop-and-flip content to a GestureDetector whose single-tap callback
 * cancels the dialog. Returning false keeps the view's own handling active.
 */
package com.belvilio.effect;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class GestureTouchListener implements View.OnTouchListener {
    private final GestureDetector gestureDetector;

    GestureTouchListener(final PopAndFlipTouchClickListener owner, final GestureDetector gestureDetector1) {
        gestureDetector = gestureDetector1;
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return false;
    }
}
