/*
 * Stacks the views in pageData into a vertical LinearLayout inside a ScrollView that fills this
 * layout. When a touch ends and ScrollGestureListener has not handled it, the scroll snaps to a
 * whole page, one page being the view's height. function() builds this content; action and
 * deAction only pass through to the superclass.
 */
package com.belvilio.effectX.salmon.VerticalScrollView;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.belvilio.effectX.salmon.listener.ScrollGestureListener;
import com.belvilio.effectX.salmon.views.SalmonAbsoluteLayout;

import java.util.ArrayList;

/**
 * 垂直流动
 */
public class VerticalScrollView extends SalmonAbsoluteLayout {
    /**
     * Raw list of child views in top-to-bottom order; null entries are skipped, and each element
     * is cast to View.
     */
    public ArrayList pageData;

    public VerticalScrollView(Context context) {
        super(context);
    }

    @Override
    public void action() {
        super.action();
    }

    @Override
    public void deAction() {
        super.deAction();
    }

    @Override
    public void function() {
        // For null or empty data nothing is built and any existing children stay in place.
        if (pageData == null || pageData.isEmpty()) {
            return;
        }
        // Clearing first stops a second function() call from stacking another ScrollView.
        if (getChildCount() > 0) {
            removeAllViews();
        }
        // The width and height of this layout are also the page size that the gesture listener
        // uses.
        AbsoluteLayout.LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        ScrollView view = new ScrollView(context);
        // The scroll view takes this layout's width and height, placed at its own origin.
        view.setLayoutParams(new AbsoluteLayout.LayoutParams(layoutParams.width, layoutParams.height, 0, 0));
        this.addView(view);
        // Turns off the fading-edge shading at the top and bottom.
        view.setFadingEdgeLength(0);

        LinearLayout llVertical = new LinearLayout(context);
        llVertical.setOrientation(LinearLayout.VERTICAL);
        // 将子view添加到view中
        for (int i = 0; i < pageData.size(); i++) {
            View v = (View) pageData.get(i);
            if (v != null) {
                // addView throws IllegalStateException if the view already has a parent, so
                // pageData views must not be attached elsewhere.
                llVertical.addView(v);
            }
        }
        view.addView(llVertical);
        ScrollGestureListener onGestureListener = new ScrollGestureListener(context, view,
                layoutParams.width, layoutParams.height, true);
        final GestureDetector detector = new GestureDetector(onGestureListener);
        view.setOnTouchListener(new View.OnTouchListener() {
            // These fields belong to this one listener, so each function() call starts with fresh
            // touch state.
            float curY = 0;
            long curTime = 0;
            float downY = 0;
            float downTime = 0;

            public boolean onTouch(View v, MotionEvent event) {
                // The detector sees every event first; its result decides whether the UP event is
                // snapped here.
                boolean value = detector.onTouchEvent(event);

                switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downY = event.getY();
                    downTime = event.getEventTime();
                    break;
                case MotionEvent.ACTION_UP:
                    curY = event.getY();
                    curTime = event.getEventTime();
                    // Snapping happens only when the detector reports the UP event as unhandled.
                    if (!value) {
                        if (v != null) {
                            int i = 0;
                            // After a press longer than 500 ms, with height 600 and scrollY 1300,
                            // a downward drag snaps to 1200 and an upward one to 1800. Otherwise
                            // the view snaps to the nearest page.
                            if (curY > downY && (curTime - downTime) > 500)
                                i = view.getScrollY() / view.getHeight();

                            else if (curY < downY && (curTime - downTime) > 500)
                                i = (view.getScrollY() + view.getHeight()) / view.getHeight();
                            else
                                i = (view.getScrollY() + view.getHeight() / 2) / view.getHeight();
                            // Animates to the top of page i.
                            view.smoothScrollTo(0, i * view.getHeight());
                        }
                        // Returning true consumes the UP event, so ScrollView's own handling of it
                        // is skipped.
                        value = true;
                    }
                }
                // When value is false, ScrollView's own onTouchEvent runs and scrolls the content
                // normally.
                return value;
            }
        });
    }

}
