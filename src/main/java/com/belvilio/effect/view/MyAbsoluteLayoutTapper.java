/*
 * An AbsoluteLayout that reports taps to a listener by watching events in onInterceptTouchEvent,
 * which sees them before the children do. It keeps the default intercept decision, so children
 * still receive the same touches.
 */
package com.belvilio.effect.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.belvilio.effect.share.Logger;

public class MyAbsoluteLayoutTapper extends AbsoluteLayout  {

    /**
     * x of the last down, with -1 meaning no pending press; here only its -1 state is read.
     */
    float downx = -1;
    
    View.OnClickListener mClinckListener;
    
    public MyAbsoluteLayoutTapper(Context context) {
        super(context);
    }
    
    public MyAbsoluteLayoutTapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public MyAbsoluteLayoutTapper(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        Logger.info("MyAbsoluteLayoutTapper onInterceptTouchEvent");
        // The action is not masked, so pointer down and up events fall to the default case.
        switch (event.getAction()) {    
            case MotionEvent.ACTION_DOWN:
                Logger.info("MyAbsoluteLayoutTapper onInterceptTouchEvent ACTION_DOWN");
                downx = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                Logger.info("MyAbsoluteLayoutTapper onInterceptTouchEvent ACTION_UP");
                // An up with no recorded down fires nothing; the reset below limits each down to
                // one click, however far the finger moved in between.
                if (downx == -1) {
                    break;
                }
                if (mClinckListener != null) {
                    mClinckListener.onClick(this);
                }
                downx = -1;
                
                break;
            case MotionEvent.ACTION_MOVE:
                Logger.info("MyAbsoluteLayoutTapper onInterceptTouchEvent ACTION_MOVE");
                break;
            default:
                break;
        }
       
        return super.onInterceptTouchEvent(event);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Logger.info("MyAbsoluteLayout onTouchEvent");
        return super.onTouchEvent(event);
    }

    /**
     * Replaces any earlier listener; null stops the clicks.
     */
    public void setInterceptTouchForClick(View.OnClickListener clinckListener) {
        this.mClinckListener = clinckListener;
    }
    
}
