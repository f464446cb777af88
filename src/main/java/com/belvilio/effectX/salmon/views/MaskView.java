/*
 * Shows a translucent black overlay that holds exactly one child view, animates it in when the
 * overlay is attached, and animates it out when a closing tap arrives. addView replaces any
 * earlier child, applies subViewRect, installs a touch listener whose gesture detector depends on
 * animationType, and builds the ViewTransitionAnimator for the new child. The in-animation's start
 * callback sets touchable and calls animationManager.actionRecursive; until then taps are ignored.
 * closeMaskView plays the out-animation, whose end callback removes the overlay from its parent
 * and calls deActionRecursive. animationType, subViewRect and animationManager therefore need to
 * be set before addView and attachment.
 */
package com.belvilio.effectX.salmon.views;

import android.content.Context;
import android.graphics.Color;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import com.belvilio.effectX.image.AnimationCallback;
import com.belvilio.effectX.image.EffectLog;
import com.belvilio.effectX.image.LayoutStateManager;
import com.belvilio.effectX.image.ViewTransitionAnimator;

/**
 * @note It is responsible for displaying <b>ONLY ONE</b> View, and check the touch
 *       event whether in the coverage of sub view or not
 *       <p>
 *       <strong>Important:</strong> If you want to display a View inside this
 *       view, you have to set the layout info {@code MaskView.subViewRect}, or
 *       else there maybe some problem
 *       </p>
 */
public class MaskView extends CommonAbsoluteLayout
{
    /**
     * Kept only to construct the ViewTransitionAnimator each time addView runs.
     */
    private Context context;

    /** maskview 类型 **/
    public Integer animationType = 0;

    /** 动画方向类型 **/
    public Integer animationSubType = 0;

    /** 控制点击区域是否为整个父view **/
    public Boolean touchAll = false;

    /** 是否响应手势 **/
    boolean touchable = false;

    /** 双击事件检测 **/
    public int numberOfTapsRequired = 1;

    /** 动画帮助类 **/
    private ViewTransitionAnimator coreAnimationHelper;

    /** 包含的view **/
    public View exclusiveSubView;

    /** 布局动画管理者方法 **/
    public LayoutStateManager animationManager;

    /** 是否是多屏 **/
    public boolean isMultiPages;

    /** 回调 **/
    private MaskViewCallback maskViewCallback;

    /** 父类监听器 **/
    public static interface MaskViewCallback
    {
        void maskViewNeedRemove(MaskView maskView);
    }

    /** 自身引用 */
    MaskView maskView;

    /** 弹入类型 **/
    public static final int MaskViewFlip = 0;

    /**
     * Fades in on attach and out on close, and uses the double-tap detector: a double tap inside
     * the child or a single tap outside it closes the overlay.
     */
    public static final int MaskViewFade = 1;

    /**
     * Slides via slideWithMask, with the direction taken from animationSubType.
     */
    public static final int MaskViewMoveIn = 2;

    /**
     * Rotates via rotateWithDirection, with the direction taken from animationSubType.
     */
    public static final int MaskViewFlipSide = 3;

    /** 单击消失 **/
    public static final int MaskViewFadeSingleTap = 4;

    /** 弹入方向类型 **/
    public static final int MaskViewSubTypeFromRight = 0;

    /**
     * These sub-types are passed unchanged as animationSubType to the slide and rotate helpers, so
     * they only matter for MaskViewMoveIn and MaskViewFlipSide.
     */
    public static final int MaskViewSubTypeFromLeft = 1;

    public static final int MaskViewSubTypeFromTop = 2;

    public static final int MaskViewSubTypeFromBottom = 3;

    /** 子VIEW **/
    public AbsoluteLayout.LayoutParams subViewRect;

    /**
     * Public constructor
     * 
     * @category .ctor
     */
    public MaskView(Context context, MaskViewCallback callback)
    {
        super(context);

        this.context = context;
        // Self reference used inside the anonymous animation callback, where this would mean the
        // callback object.
        maskView = this;
        // Alpha 153 of 255 is 60 percent opacity, so the content underneath stays dimly visible.
        this.setBackgroundColor(Color.argb(153, 0, 0, 0));
        // Defaults apply unless the caller changes these fields before addView, which reads
        // animationType once to choose the gesture handling.
        animationType = MaskView.MaskViewFlip;
        animationSubType = MaskView.MaskViewSubTypeFromRight;
        this.maskViewCallback = callback;
    }

    /**
     * 覆盖实现，加入操作
     */
    @Override
    public void addView(View childView)
    {
        // 保证当前View排他。解除上一个View
        if (exclusiveSubView != null)
        {
            // The previous child is removed from whatever parent it has, and it may no longer be
            // this overlay.
            if (exclusiveSubView.getParent() != null)
                ((ViewGroup) exclusiveSubView.getParent()).removeView(exclusiveSubView);

            exclusiveSubView = null;
        }

        // 保证传入的View的parent为Null;
        if (childView != null && childView.getParent() != null)
            ((ViewGroup) childView.getParent()).removeView(childView);

        // 加入View
        super.addView(childView);

        // 保存最后一个 View;
        exclusiveSubView = childView;

        // Applied after super.addView so it replaces the default params that the add assigned; the
        // tap hit tests read x, y, width and height from these params.
        if (subViewRect != null)
            exclusiveSubView.setLayoutParams(subViewRect);

        // 判断点击事件是否消耗
        switch (animationType)
        {
            // Any animationType outside the named constants also lands here and gets single-tap
            // handling.
            case MaskViewFlip:
            case MaskViewFlipSide:
            default:
                numberOfTapsRequired = 1;

                SingleTapGestureListener singleTapGestureListener = new MaskView.SingleTapGestureListener();
                // A new detector is created on every addView and lives only in the listener
                // closure, so changing animationType later does not change how taps are handled.
                final GestureDetector detector = new GestureDetector(singleTapGestureListener);

                setOnTouchListener(new View.OnTouchListener()
                {
                    public boolean onTouch(View view, MotionEvent me)
                    {

                        // Returning true consumes every event, even while touchable is false, so
                        // touches never reach views behind the overlay.
                        if (touchable)
                            detector.onTouchEvent(me);
                        return true;
                    }
                });

                break;
            case MaskViewFade:
                numberOfTapsRequired = 2;
                // The listener captures the child that is current now; a later addView installs a
                // new listener anyway.
                MaskView.DoubleTapGestureListener doubleTapListener = new MaskView.DoubleTapGestureListener(this, exclusiveSubView);

                final GestureDetector doubleTapDetector = new GestureDetector(doubleTapListener);

                setOnTouchListener(new OnTouchListener()
                {
                    public boolean onTouch(View view, MotionEvent me)
                    {
                        if (touchable)
                            doubleTapDetector.onTouchEvent(me);

                        // When the child is a SalmonAbsoluteLayout, that child's
                        // userInteractionEnabled decides whether the overlay consumes the event;
                        // otherwise it always consumes it.
                        return exclusiveSubView instanceof SalmonAbsoluteLayout ? ((SalmonAbsoluteLayout) exclusiveSubView)
                                .userInteractionEnabled : true;
                    }
                });
                break;
            case MaskViewMoveIn:
                numberOfTapsRequired = 1;
                MaskView.SingleTapGestureListener singlelistener = new MaskView.SingleTapGestureListener();

                final GestureDetector myDetector = new GestureDetector(singlelistener);

                setOnTouchListener(new OnTouchListener()
                {
                    public boolean onTouch(View view, MotionEvent me)
                    {
                        if (touchable)
                            myDetector.onTouchEvent(me);
                        return true;
                    }
                });
                break;
            // Closes with the same fade as MaskViewFade, but any single tap outside the child
            // closes it and double taps get no special handling.
            case MaskViewFadeSingleTap:
                numberOfTapsRequired = 1;
                MaskView.SingleTapGestureListener singleTapGestureListener1 = new MaskView.SingleTapGestureListener();
                final GestureDetector detector1 = new GestureDetector(singleTapGestureListener1);

                setOnTouchListener(new View.OnTouchListener()
                {
                    public boolean onTouch(View view, MotionEvent me)
                    {

                        if (touchable)
                            detector1.onTouchEvent(me);
                        return true;
                    }
                });
                break;
        }

        // 初始化动画帮助类
        coreAnimationHelper = new ViewTransitionAnimator(context, exclusiveSubView, new AnimationCallback()
        {
            // Runs when the out-animation ends; animationManager is dereferenced without a null
            // check, so it must be set by then.
            public void OutAnimationEnd()
            {
                if (maskView.getParent() != null)
                {
                    ((ViewGroup) maskView.getParent()).removeView(maskView);
                }
                animationManager.deActionRecursive(isMultiPages, maskView);
            }

            // Taps start counting only from here, because onAttachedToWindow cleared touchable.
            public void InAnimationStart()
            {
                touchable = true;
                animationManager.actionRecursive(isMultiPages, maskView);
            }

            @Override
            public void InAnimationEnd()
            {
            }
        });
    }

    /**
     * 消失
     */
    public void closeMaskView()
    {
        // Before the first addView the helper is null, so nothing happens; the overlay is detached
        // only when the out-animation finishes.
        switch (animationType)
        {
            case MaskViewFlip:
                if (coreAnimationHelper != null)
                    coreAnimationHelper.flipOut();
                break;
            case MaskViewFade:
                if (coreAnimationHelper != null)
                    coreAnimationHelper.fadeAnimate(false);
                break;
            case MaskViewMoveIn:
                if (coreAnimationHelper != null)
                    coreAnimationHelper.slideWithMask(maskView, animationSubType, false);
                break;
            case MaskViewFlipSide:
                if (coreAnimationHelper != null)
                    coreAnimationHelper.rotateWithDirection(animationSubType, false);
                break;
            case MaskViewFadeSingleTap:
                if (coreAnimationHelper != null)
                    coreAnimationHelper.fadeAnimate(false);
                break;
            default:
                break;
        }
    }

    public void dismissAndAnimatedIfPossible()
    {
        switch (animationType)
        {
            case MaskViewFlip:
                break;
        }
    }

    public void doubelTapInside()
    {
        switch (animationType)
        {
            case MaskViewFlip:
                break;
            case MaskViewFade:
                break;
        }
    }

    /**
     * 手势类型
     */
    public class SingleTapGestureListener extends GestureDetector.SimpleOnGestureListener
    {

        /**
         * Public Constructor
         */
        public SingleTapGestureListener()
        {
        }

        @Override
        public boolean onSingleTapUp(final MotionEvent event)
        {
            // A single tap closes the overlay when it lands outside the child or when touchAll is
            // set; a tap on the child keeps it open.
            boolean doCancle = false;

            // 1. If the View not on Forbidden or Pan always then check position
            // 2. or else, do cancel action
            if (!touchAll && exclusiveSubView != null)
            {
                final int touchX = (int) event.getX();
                final int touchY = (int) event.getY();

                final AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) exclusiveSubView.getLayoutParams();

                // Bounds are inclusive: with x 100 and width 200, a tap at 300 counts as inside
                // and one at 301 closes. With WRAP_CONTENT params the width is negative, so nearly
                // every tap counts as outside.
                if ((touchX < lp.x || touchX > (lp.x + lp.width)) || (touchY < lp.y || touchY > (lp.y + lp.height)))
                {
                    doCancle = true;
                }
            }
            else
            {
                // With touchAll set, or with no child, any single tap closes.
                doCancle = true;
            }

            if (doCancle)
                closeMaskView();

            // Returning true reports the tap as handled.
            return true;
        }
    }

    public class DoubleTapGestureListener extends GestureDetector.SimpleOnGestureListener
    {
        /**
         * Shadows the outer field with the child captured at construction; touchAll, however, is
         * still read from the outer MaskView on each tap.
         */
        private View exclusiveSubView;

        private MaskView maskView;

        /**
         * Public constructor
         * 
         * @category .ctor
         */
        public DoubleTapGestureListener(MaskView maskView, View exclusiveView)
        {
            this.maskView = maskView;
            exclusiveSubView = exclusiveView;
        }

        /*
         * (non-Javadoc)
         * @see android.view.GestureDetector.SimpleOnGestureListener#
         * onDoubleTapEvent(android.view.MotionEvent)
         */
        @Override
        public boolean onDoubleTapEvent(MotionEvent event)
        {
            // GestureDetector reports every event of the second tap here (down, moves and up), not
            // only the final up.
            EffectLog.info("MaskView DoubleTapGestureListener onDoubleTapEvent");
            boolean doCancle = false;

            if (exclusiveSubView != null)
            {
                final int touchX = (int) event.getX();
                final int touchY = (int) event.getY();

                final AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) exclusiveSubView.getLayoutParams();

                // The inverse of the single-tap test: only a double tap within the child's
                // inclusive bounds closes the overlay.
                if (touchX >= lp.x && touchX <= (lp.x + lp.width) && touchY >= lp.y && touchY <= (lp.y + lp.height))
                {
                    doCancle = true;
                }
            }

            if (doCancle)
                closeMaskView();

            return true;
        }

        /*
         * (non-Javadoc)
         * @see android.view.GestureDetector.SimpleOnGestureListener#
         * onSingleTapUp(android.view.MotionEvent)
         */
        @Override
        public boolean onSingleTapUp(MotionEvent event)
        {
            // In fade mode this still fires on a single tap, so a tap outside the child closes the
            // overlay without needing a double tap.
            EffectLog.info("MaskView DoubleTapGestureListener onSingleTapUp");
            boolean doCancle = false;

            // 1. If the View not on Forbidden or Pan always then check position
            // 2. or else, do cancel action
            if (!touchAll && exclusiveSubView != null)
            {
                final int touchX = (int) event.getX();
                final int touchY = (int) event.getY();

                final AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) exclusiveSubView.getLayoutParams();

                if ((touchX < lp.x || touchX > (lp.x + lp.width)) || (touchY < lp.y || touchY > (lp.y + lp.height)))
                {
                    doCancle = true;
                }
            }
            else
            {
                // With touchAll set, any single tap closes, even one on the child.
                doCancle = true;
            }

            if (doCancle)
                closeMaskView();

            return true;
        }

    }

    /**
     * 弹入动画
     */
    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // Cleared on every attach so taps are ignored during the in-animation until
        // InAnimationStart enables them again.
        touchable = false;

        // 各种动画
        switch (animationType)
        {
            // If addView has not run yet, coreAnimationHelper is null and no animation plays, so
            // touchable stays false and taps stay ignored.
            case MaskViewFlip:
                if (coreAnimationHelper != null)
                    coreAnimationHelper.flipIn();
                break;
            case MaskViewFade:
                if (coreAnimationHelper != null)
                    coreAnimationHelper.fadeAnimate(true);
                break;
            case MaskViewMoveIn:
                if (coreAnimationHelper != null)
                    coreAnimationHelper.slideWithMask(maskView, animationSubType, true);
                break;
            case MaskViewFlipSide:
                if (coreAnimationHelper != null)
                    coreAnimationHelper.rotateWithDirection(animationSubType, true);
                break;
            case MaskViewFadeSingleTap:
                if (coreAnimationHelper != null)
                    coreAnimationHelper.fadeAnimate(true);
                break;
            default:
                break;
        }

    }
}
