/*
 * Counts touch-down events on a view and hides a panel when two arrive within a second. The tap
 * count and both timestamps live in the touched view's own tags rather than in listener fields, so
 * the state survives when the listener is replaced.
 */
package com.belvilio.effect;

import android.view.MotionEvent;
import android.view.View;

import com.belvilio.effect.share.Logger;

final class DoubleTapTouchListener implements View.OnTouchListener {
    private final View panel;

    DoubleTapTouchListener(final ShowViewClickListener owner, final View panel1) {
        panel = panel1;
    }

    // Hides the panel when it is tapped twice within one second.
    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        Logger.trace("sonView.setOnTouchListener");
        // A missing tag reads as zero, so the first touch on a fresh view starts from count 0 and
        // first-tap time 0.
        int tapCount = view.getTag(ViewIds.TAP_COUNT_TAG) == null ? 0 : ((Integer) view.getTag(ViewIds.TAP_COUNT_TAG)).intValue();
        long firstTap = view.getTag(ViewIds.FIRST_TAP_TAG) == null ? 0L : ((Long) view.getTag(ViewIds.FIRST_TAP_TAG)).longValue();
        long secondTap = view.getTag(ViewIds.SECOND_TAP_TAG) == null ? 0L : ((Long) view.getTag(ViewIds.SECOND_TAP_TAG)).longValue();
        // Action 0 is ACTION_DOWN; move and up events leave the stored state unchanged.
        if (motionEvent.getAction() == 0) {
            view.setTag(ViewIds.TAP_COUNT_TAG, Integer.valueOf(++tapCount));
            if (tapCount == 1) {
                long now = System.currentTimeMillis();
                view.setTag(ViewIds.FIRST_TAP_TAG, Long.valueOf(now));
            } else if (tapCount == 2) {
                long now = System.currentTimeMillis();
                view.setTag(ViewIds.SECOND_TAP_TAG, Long.valueOf(now));
                // Example: a first tap at 5000 ms and a second at 5600 ms give 600, under 1000, so
                // the panel hides; a second tap at 6200 ms gives 1200 and nothing is hidden.
                long timeDelta = now - firstTap;
                if (timeDelta < 1000L) {
                    if (panel.getAnimation() != null) {
                        panel.clearAnimation();
                    }
                    panel.setVisibility(View.INVISIBLE);
                }
                // All three tags reset after every second tap, hit or miss, so the next touch
                // starts a new pair at count 1.
                view.setTag(ViewIds.FIRST_TAP_TAG, Long.valueOf(0L));
                view.setTag(ViewIds.SECOND_TAP_TAG, Long.valueOf(0L));
                view.setTag(ViewIds.TAP_COUNT_TAG, Integer.valueOf(0));
            }
        }
        // Returning true consumes every event, so the view's own onTouchEvent and click handling
        // never receive it.
        return true;
    }
}
