/*
 * Lets a user drag an absolutely positioned view with one finger and resize it with a two-finger
 * pinch, by rewriting its layout bounds and its AbsoluteLayout params. init must run first, with
 * the parent's size, so the original bounds are captured from the current params. onTouchEvent
 * then drives a NONE/DRAG/ZOOM state, calling setPosition for drags and setScale for pinches. On
 * the last finger up the view is either put back at its original bounds or its edges are snapped
 * against the parent with a short slide animation, while an attached ViewPager is kept from
 * stealing touches except when a drag pushes against an edge.
 */
package com.belvilio.effect.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;

import com.belvilio.effect.share.Logger;

/**
 * 支持多点触控，缩放，手势移动的图片查看view
 * 
 */
public class ImageZoomView extends AbsoluteLayout {

    // 无操作模式
    static final int NONE = 0;
    // 拖拉图片模式
    static final int DRAG = 1;
    // 放大缩小照片模式
    static final int ZOOM = 2;

    /**
     * BIGGER and SMALLER are only passed to setScale to pick the direction; mode never holds them.
     */
    static final int BIGGER = 3;
    static final int SMALLER = 4;
    
    public boolean show = true;

    private Context context;

    private int mode = NONE;

    /**
     * Fraction of the current width and height added to or taken from each side per zoom step:
     * with 0.1 a 400px-wide view grows to 400+40+40=480.
     */
    private float scale = 0.1f;
    // 初始宽度
    private int initWidth = 0;
    // 初始高度
    private int initHeight = 0;
    // 父view宽度
    private int parentWidth = 0;
    // 父view高度
    private int parentHeight = 0;

    /**
     * Offset from the view's left/top to the finger at the first touch, so a drag keeps that same
     * point under the finger.
     */
    private int start_x;
    private int start_y;
    private int stop_x;
    private int stop_y;
    /**
     * Raw screen position at which the last drag step was applied, used to tell which way the
     * finger is heading; 0,0 counts as unset.
     */
    private int preX;
    private int preY;
    private int downX;
    private int upX;
    private int downY;
    private int upY;
    private TranslateAnimation trans;
    private long downTime = 0l, upTime = 0l;
    // 横向移动距离
    private int maxMoveX = -1;
    // 纵向移动距离
    private int maxMoveY = -1;
    // 是否多指触控
    private boolean isMultiPointer = false;
    // 初始位置
    private int orgPositionLeft = 0, orgPositionTop = 0, orgPositionRight = 0, orgPositionBottom = 0;
    // 当前位置
    private int currentPositionLeft = 0, currentPositionRight = 0, currentPositionTop = 0, currentPositionBottom = 0;
    // 最大缩放倍数
    public double maximumZoomScale;

    /**
     * Optional enclosing pager whose interception is switched off and on from onTouchEvent; may
     * stay null.
     */
    public ViewPager viewpager;

    public ImageZoomView(Context context) {
        super(context);
        this.context = context;
    }
    
    public ImageZoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ImageZoomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    private void setChildsVisibility(int visibility) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            getChildAt(i).setVisibility(visibility);
        }
    }

    /**
     * Records the bounds as current, lays the view out at once and writes matching params so the
     * parent's next layout pass keeps these bounds instead of the previous ones.
     */
    @SuppressWarnings("deprecation")
    private void setPosition(int left, int top, int right, int bottom) {
        this.currentPositionLeft = left;
        this.currentPositionTop = top;
        this.currentPositionRight = right;
        this.currentPositionBottom = bottom;
        Logger.debug("ImageZoomView setPosition:" + left + " " + top + " " + right + " " + bottom);
        layout(left, top, right, bottom);
        setLayoutParams(new AbsoluteLayout.LayoutParams(right - left, bottom - top, left, top));
    }

    /**
     * Step and direction of the most recent applied scale; being static, they are shared by every
     * instance.
     */
    public static float lastTemp = 0;
    public static int lastFlag = 0;

    /**
     * Grows or shrinks the view about its centre by temp of its current size on each side, e.g.
     * temp 0.1 turns a 200x100 view at (0,0) into (-20,-10)-(220,110). Children are hidden first,
     * even when the step is then skipped.
     */
    @SuppressWarnings("deprecation")
    private void setScale(float temp, int flag) {
        setChildsVisibility(View.GONE);

        if (flag == BIGGER) { // 用图片左上角和右下角的坐标来确定图片的位置和大小
            // The limit applies only when maximumZoomScale exceeds 1 and is checked on the width
            // before this step, so with initWidth 100, a limit of 2.0 and width 199 the view still
            // grows to 239.
            if (maximumZoomScale > 1.0) {
                double currentScale = (double) getWidth() / (double) initWidth;
                if (currentScale > maximumZoomScale) {
                    return;
                }
            }
            Logger.debug("ImageZoomView Scale BIGGER:" + this.getLeft() + " " + this.getTop() + " " + this.getRight() + " " + this.getBottom());

            currentPositionLeft = this.getLeft() - (int) (this.getWidth() * (temp));
            currentPositionTop = this.getTop() - (int) (this.getHeight() * (temp));
            currentPositionRight = this.getRight() + (int) (this.getWidth() * (temp));
            currentPositionBottom = this.getBottom() + (int) (this.getHeight() * (temp));

            Logger.debug("ImageZoomView Scale BIGGER set:" + currentPositionLeft + " " + currentPositionTop + " " + currentPositionRight + " "
                    + currentPositionBottom);
            layout(currentPositionLeft, currentPositionTop, currentPositionRight, currentPositionBottom);
            setLayoutParams(new AbsoluteLayout.LayoutParams(currentPositionRight - currentPositionLeft, currentPositionBottom
                    - currentPositionTop, currentPositionLeft, currentPositionTop));

        } else if (flag == SMALLER) {
            Logger.debug("ImageZoomView Scale SMALLER:" + this.getLeft() + " " + this.getWidth() + " " + this.getHeight() + " " + this.getBottom());
            // Each shrink removes a fifth of the width and height, and stops once either side is
            // below 100px.
            if (getHeight() < 100 || getWidth() < 100) { // 当图片宽度或者高度小于100时不再进行缩放
                return;
            }
            currentPositionLeft = this.getLeft() + (int) (this.getWidth() * (temp));
            currentPositionTop = this.getTop() + (int) (this.getHeight() * (temp));
            currentPositionRight = this.getRight() - (int) (this.getWidth() * (temp));
            currentPositionBottom = this.getBottom() - (int) (this.getHeight() * (temp));

            layout(currentPositionLeft, currentPositionTop, currentPositionRight, currentPositionBottom);
            setLayoutParams(new AbsoluteLayout.LayoutParams(currentPositionRight - currentPositionLeft, currentPositionBottom
                    - currentPositionTop, currentPositionLeft, currentPositionTop));

        }

        // Reached only when a step was applied; the early returns leave both statics unchanged.
        lastFlag = flag;
        lastTemp = temp;
    }

    /**
     * Needs AbsoluteLayout.LayoutParams already set on this view, as the cast requires; the
     * captured bounds are the restore target on release and width/height are the edges used for
     * snapping.
     */
    public void init(int width, int height) {
        this.parentWidth = width;
        this.parentHeight = height;
        LayoutParams params = (AbsoluteLayout.LayoutParams) getLayoutParams();
        orgPositionLeft = params.x;
        orgPositionRight = orgPositionLeft + params.width;
        orgPositionTop = params.y;
        orgPositionBottom = orgPositionTop + params.height;

        currentPositionLeft = orgPositionLeft;
        currentPositionRight = orgPositionRight;
        currentPositionTop = orgPositionTop;
        currentPositionBottom = orgPositionBottom;

        initWidth = params.width;
        initHeight = params.height;
    }

    /**
     * beforeLenght is the finger spacing when the last zoom step was applied; afterLenght is the
     * current spacing.
     */
    private float beforeLenght;// 两触点距离
    private float afterLenght;// 两触点距离

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Every event first blocks the pager; the drag branch hands it back when the view is
        // already at the edge being dragged toward.
        if (viewpager != null) {
            viewpager.requestDisallowInterceptTouchEvent(true);
        }

        // Masking strips the pointer index so second-finger down and up events match their cases.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN: //当第一个触点按下时触发
            Logger.debug("ImageZoomView ACTION_DOWN mode:" + mode);
            this.mode = DRAG;
            stop_x = (int) event.getRawX();
            stop_y = (int) event.getRawY();
            preX = stop_x;
            preY = stop_y;
            // Raw coordinates minus the view's position give the grab offset, e.g. finger at 300
            // with left 250 gives 50.
            start_x = stop_x - getLeft();
            start_y = stop_y - getTop();
            if (event.getPointerCount() == 2) {//有两个触点放在屏幕上
                beforeLenght = spacing(event);//计算两个触点间距离
            } 
            if (!isMultiPointer) {
                downTime = System.currentTimeMillis();
            }
            downX = (int) event.getRawX();
            downY = (int) event.getRawY();

            break;
        case MotionEvent.ACTION_POINTER_DOWN://当第二个触点按下时触发
            isMultiPointer = true;
            Logger.debug("ImageZoomView ACTION_POINTER_DOWN mode:" + mode);
            // A second finger switches to ZOOM only when the fingers are over 10px apart;
            // otherwise the gesture stays a drag.
            if (spacing(event) > 10f) {//两触点距离大于10个像素，算作多点触摸
                this.mode = ZOOM;
                beforeLenght = spacing(event);//算出初始距离
            }
            break;
        case MotionEvent.ACTION_MOVE://当触点移动时触发
            Logger.debug("ImageZoomView ACTION_MOVE mode:" + mode);
            // 清除动画
            TranslateAnimation trans = new TranslateAnimation(0, 0, 0, 0);
            // A zero-length, zero-offset translate replaces any running snap-back slide, so the
            // view draws at its laid-out bounds while it moves.
            trans.setDuration(0);
            startAnimation(trans);

            if (mode == DRAG) {
                if (preX == 0 && preY == 0) {
                    preX = (int) event.getRawX();
                    preY = (int) event.getRawY();
                } else {
                    stop_x = (int) event.getRawX();
                    stop_y = (int) event.getRawY();
                    // A rightward drag while the left edge is at or right of the parent's left is
                    // not applied and the pager may intercept, letting it turn the page; the next
                    // check mirrors this for the right edge.
                    if (getLeft() >= 0 && stop_x > preX) {
                        if (viewpager != null) {
                            viewpager.requestDisallowInterceptTouchEvent(false);
                        }
                        break;
                    }

                    if (getRight() <= parentWidth && stop_x < preX) {
                        if (viewpager != null) {
                            viewpager.requestDisallowInterceptTouchEvent(false);
                        }
                        break;
                    }
                    preX = stop_x;
                    preY = stop_y;
                    // Size is kept and the grab point follows the finger: raw x 300 with start_x
                    // 50 gives left 250.
                    setPosition(stop_x - start_x, stop_y - start_y, stop_x - start_x + getWidth(), stop_y - start_y + getHeight());
                }
            } else if (mode == ZOOM && spacing(event) > 15f) {//放大缩小图片
                afterLenght = spacing(event);// 获取两点的距离
                float gap = afterLenght - beforeLenght;// 变化的长度

                if (gap != 0 && Math.abs(gap) > 10f) {
                    float scaleMultiple = 1;
                    if (gap > 0) {
                        setScale(scale * scaleMultiple, BIGGER);
                    } else {
                        // Shrinking is only tried while the width or height is above half its
                        // initial value.
                        if (getWidth() > initWidth / 2 || getHeight() > initHeight / 2) {
                            setScale(scale * scaleMultiple, SMALLER);
                        }
                    }
                    // The baseline moves only after a step, so small finger movements add up until
                    // one passes 10px.
                    beforeLenght = afterLenght;
                }
            }
            break;
        case MotionEvent.ACTION_UP://当没有触点时触发
            Logger.debug("ImageZoomView ACTION_UP mode:" + mode);
            upX = (int) event.getRawX();
            upY = (int) event.getRawY();
            upTime = System.currentTimeMillis();
            // After a single-finger gesture, or once a second finger has lifted, a view smaller
            // than its initial size in either dimension goes back to its original bounds; in this
            // class only this path shows the children again.
            if (!isMultiPointer && (getHeight() < initHeight || getWidth() < initWidth)) {
                setPosition(orgPositionLeft, orgPositionTop, orgPositionRight, orgPositionBottom);
                setChildsVisibility(View.VISIBLE);
                break;
            }

            // x and y record how far the view jumps, so the slide can start from where it was
            // drawn.
            int x = 0, y = 0;
            // 纵向
            if (getTop() > 0) {// 上边超出
                y = getTop();
                setPosition(getLeft(), 0, getRight(), getHeight());
            } else if (getBottom() < parentHeight) {// 下边超出
                y = getBottom() - parentHeight;
                setPosition(getLeft(), parentHeight - getHeight(), getRight(), parentHeight);
            }
            //横向
            if (getLeft() > 0) {
                x = getLeft();
                setPosition(0, getTop(), getWidth(), getBottom());
            } else if (getRight() < parentWidth) {
                x = getRight() - parentWidth;
                setPosition(parentWidth - getWidth(), getTop(), parentWidth, getBottom());
            }

            if (x != 0 || y != 0) {
                // Starting at offset (x, y) draws the view where it was before the snap, then
                // slides it to its new bounds over 200ms.
                trans = new TranslateAnimation(x, 0, y, 0);
                trans.setDuration(200);
                startAnimation(trans);
            }

            this.mode = NONE;

            break;

        case MotionEvent.ACTION_POINTER_UP://当触点离开时触发
            Logger.debug("ImageZoomView ACTION_POINTER_UP mode:" + mode);
            // Lifting any non-last finger ends the gesture: moves do nothing in NONE until a new
            // first touch.
            isMultiPointer = false;
           
            this.mode = NONE;
            break;
        }
        // Always consuming the event keeps the later move and up events coming to this view.
        return true;

    }
    

    /**
     * Reads pointers 0 and 1, so the event must carry at least two; offsets of 30 and 40 give 50.
     */
    private float spacing(MotionEvent event) {//算出两个触点间距离
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return FloatMath.sqrt(x * x + y * y);
    }

}
