/*
 * An AbsoluteLayout that logs every intercept check and otherwise keeps the default decision, so
 * touches reach its children as in a plain AbsoluteLayout.
 */
package com.belvilio.effect.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsoluteLayout;

import com.belvilio.effect.share.Logger;

public class MyAbsoluteLayout extends AbsoluteLayout  {
    
    public MyAbsoluteLayout(Context context) {
        super(context);
    }
    
    public MyAbsoluteLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public MyAbsoluteLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        Logger.info("MyAbsoluteLayout onInterceptTouchEvent");
       
        // The logged call changes nothing; the result is whatever AbsoluteLayout decides.
        return super.onInterceptTouchEvent(event);
    }
    
}
