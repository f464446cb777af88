/*
 * A ScrollView that reports each change of vertical scroll offset to an optional
 * SelectionListener. When a touch arrives with the horizontal offset at either end, it lets
 * ancestors intercept touches again.
 */
package com.belvilio.effect.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.belvilio.effect.interaction.SelectionListener;

public class MyScrollView extends ScrollView {

    private SelectionListener scrollViewListener = null;

    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // 拦截当前事件
        return super.onInterceptTouchEvent(event);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null) {
            // Only the new top offset is passed on; the horizontal and old offsets are dropped.
            scrollViewListener.onSelectionChanged(t);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The second check reads the first child, so a child must exist whenever the horizontal
        // offset is non-zero.
        if (getScrollX() == 0 || getChildAt(0).getWidth() == getScrollX() + this.getWidth()) {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Passing null stops the notifications.
     */
    public void setScrollViewListener(SelectionListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

}
