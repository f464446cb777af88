/*
 * Draws a horizontal slice of a bitmap: the image is drawn shifted up by position, so the rows
 * shown match the view's own y in its parent, and a 1-pixel white border marks the slice. Vertical
 * drags move the view in fixed 10-pixel steps, clamped between 0 and parentHeight minus its
 * height. Each step updates both its AbsoluteLayout y and the bitmap offset, so the window slides
 * over a still image. The owner must set position and parentHeight before the view is dragged.
 */
package com.belvilio.effectX.salmon.UIViewWithXRayView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;

/**
 * X射线效果类
 */
public class XRayImageView extends View {
    /** 图片 */
    private Bitmap bitmap;
    /** 矩形边框 */
    Paint paint_rect = new Paint();
    /** 当前触点位置 */
    float curx = 0, cury = 0;
    /** 前一个触点位置 */
    float prex = 0, prey = 0;

    /**
     * Current top y in the parent and also the bitmap offset; onTouchEvent keeps the two equal.
     */
    public int position;
    public int parentHeight;

    /** 触点时间 */
    long curtime = 0, pretime = 0;
    /**
     * Created on the first step and then reused, with only y changed.
     */
    AbsoluteLayout.LayoutParams lp;

    public XRayImageView(Context context) {
        super(context);
        paint_rect.setAntiAlias(true);
        paint_rect.setStrokeWidth(1);
        paint_rect.setStyle(Paint.Style.STROKE);
        paint_rect.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            // With position 200, image row 200 appears at the top edge of the view.
            canvas.drawBitmap(bitmap, 0, (float) -position, null);
        }
        canvas.drawRect(new Rect(0, 0, getWidth(), getHeight()), paint_rect);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN: // 触点初始化为第一次按下位置
            prex = event.getRawX();
            prey = event.getRawY();
            pretime = System.currentTimeMillis();
            break;
        case MotionEvent.ACTION_UP:
            // Resetting prex to 0 makes the next MOVE start a fresh gesture through the check
            // below.
            prex = 0;
            prey = cury;
            curx = 0;
            cury = 0;
            break;
        case MotionEvent.ACTION_MOVE:
            curx = event.getRawX();
            cury = event.getRawY();
            curtime = System.currentTimeMillis();
            // A zero prex means no gesture in progress, so the first MOVE only records the start
            // point and does not step.
            if (prex == 0) { // 触点初始化为第一点按下位置
                prex = curx;
                prey = cury;
                pretime = curtime;
                break;
            }
            // Steps depend on elapsed time, not on finger distance: each interval over 10 ms moves
            // the view exactly 10 pixels in the drag direction.
            if (curtime - pretime > 10) {
                if (prey < cury) { // 触点向下移动
                    // With parentHeight 800 and height 200 the limit is 600: position 590 steps to
                    // 600, and at 600 it stays at 600.
                    if (position < parentHeight - getHeight()) {
                        position += 10;
                    } else {
                        position = parentHeight - getHeight();
                    }
                    if (lp == null) {
                        lp = new AbsoluteLayout.LayoutParams(getWidth(), getHeight(), 0, position);
                    } else {
                        lp.y = position;
                    }
                    setLayoutParams(lp);
                    invalidate();
                } else if (prey > cury) { // 触点向上移动
                    // Position steps down by 10 while above 0; once at 0 it stays there.
                    if (position > 0) {
                        position -= 10;
                    } else {
                        position = 0;
                    }
                    if (lp == null) {
                        lp = new AbsoluteLayout.LayoutParams(getWidth(), getHeight(), 0, position);
                    } else {
                        lp.y = position;
                    }
                    setLayoutParams(lp);
                    invalidate();
                }
                // The previous point advances only when a step interval has passed, so events
                // within 10 ms are compared against the same earlier point.
                pretime = curtime;
                prex = curx;
                prey = cury;
            }
            break;
        }
        // The superclass result is returned; because the owner makes this view clickable, it
        // returns true and the drag keeps going.
        return super.onTouchEvent(event);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

}
