/*
 * Touch listener for a panel's children: each touch rebinds drag handling for the panel inside its
 * container through PageViewBuilder.bindDragListener.
 */
package com.belvilio.effect;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

final class ChildTouchListener implements View.OnTouchListener {
    private final ViewGroup container;
    private final View panel;

    ChildTouchListener(final ShowViewClickListener owner, final ViewGroup container1, final View panel1) {
        container = container1;
        panel = panel1;
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent event) {
        PageViewBuilder.bindDragListener(container, panel, panel);
        // Returning false leaves the event unconsumed, so the child's own click and touch handling
        // still runs after the rebind.
        return false;
    }
}
