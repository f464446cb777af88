/*
 * A dialog placed at absolute screen coordinates that plays a window animation or a 3D flip when
 * it appears and, once a cancel animation is registered, a 3D flip out before it closes.
 * show3dDialog reads the target view's AbsoluteLayout params and picks rotation angles, pivot and
 * axis from animationType and animationSubType. It then starts an entrance rotation plus fade on
 * the view, registers the reverse rotation as the cancel animation, and shows the dialog through
 * showDialog, which runs windowDeploy and then show. The public fields and the dim flag are read
 * when windowDeploy runs, so they must be set before showing.
 */
package com.belvilio.effect.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.AbsoluteLayout;

import com.belvilio.effect.AnimationStyles;
import com.belvilio.effect.ResourceIdsHolder;
import com.belvilio.effect.interaction.TapGestureListener;
import com.belvilio.effect.interaction.TapListener;
import com.belvilio.effect.share.Logger;

/**
 * 3D旋转的气泡对话框
 */
public class PopAndFlipNewDialog extends Dialog {
    private Window window = null;

    /**
     * Animation family: windowDeploy maps 1 and 2 to window animations, show3dDialog maps 3 to
     * per-side 3D angles, and 0 also makes show3dDialog build the tap-to-cancel strips.
     */
    public int animationType = 2;
    /**
     * Side for types 2 and 3: 0 left, 1 right, 2 top, 3 bottom. Any other value sets no window
     * animation for type 2 and gives the default 90-degree Y-axis rotation for type 3.
     */
    public int animationSubType = 1; // 动画的子类型
    /**
     * Applied through setCanceledOnTouchOutside only inside windowDeploy, so a change takes effect
     * at the next windowDeploy.
     */
    public boolean touchAll = true; // 默认全屏可以取消

    Context ctx;

    public PopAndFlipNewDialog(Context context) {
        super(context, AnimationStyles.dialogTheme);
        ctx = context;
    }

    public PopAndFlipNewDialog(Context context, int theme) {
        super(context, theme);
        ctx = context;
    }

    public PopAndFlipNewDialog(Context context,
                               boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        ctx = context;
    }

    private View view;

    /**
     * cancel() uses this and view only when both are non-null; until setCancelAnimation is called
     * it falls back to the plain Dialog cancel.
     */
    private Animation cancelAnimation;

    // 设置关闭动画，动画结束后关闭对话框
    public void setCancelAnimation(View view, Animation animation) {
        this.view = view;
        cancelAnimation = animation;

        // Any listener already on the animation is replaced; dismiss runs from onAnimationEnd, so
        // the dialog stays up for the whole exit animation.
        cancelAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {

            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                dismiss();
            }
        });

    }

    private boolean isDialogCancel = true;

    public boolean isDialogCancel() {
        return isDialogCancel;
    }

    public void setDialogCancel(boolean isDialogCancel) {
        this.isDialogCancel = isDialogCancel;
    }


    /**
     * With a registered animation, the OnCancelListener path of super.cancel() is skipped; only
     * the dismiss() from the animation listener closes the dialog.
     */
    @Override
    public void cancel() {
        if (view != null && cancelAnimation != null) {
            view.startAnimation(cancelAnimation);
        } else {
            super.cancel();
        }
    }

    /**
     * windowDeploy has to run before show() so that the animation style and layout params are in
     * place when the window first appears.
     */
    public void showDialog(int x, int y, int width, int height) {
        windowDeploy(x, y, width, height);
        show();
    }

    /**
     * 设置窗口显示
     *
     * @param x 水平位置
     * @param y 垂直位置
     */
    public void windowDeploy(int x, int y, int width, int height) {
        window = getWindow(); // 得到对话框窗口.

        // Type 0, and any type other than 1 or 2 (including 3), keeps whatever window animation
        // the theme supplies.
        if (animationType == 0) {
            // 类型0使用默认的窗口动画
        } else if (animationType == 1) {
            window.setWindowAnimations(AnimationStyles.dialogAnimation);
        } else if (animationType == 2) {
            if (animationSubType == 0) {
                window.setWindowAnimations(AnimationStyles.flipAnimationLeft);
            } else if (animationSubType == 1) {
                window.setWindowAnimations(AnimationStyles.flipAnimationRight);
            } else if (animationSubType == 2) {
                window.setWindowAnimations(AnimationStyles.flipAnimationTop);
            } else if (animationSubType == 3) {
                window.setWindowAnimations(AnimationStyles.flipAnimationBottom);
            }
        }

        window.setBackgroundDrawableResource(ResourceIdsHolder.dialogBackground);
        // 设置窗口高宽
        WindowManager.LayoutParams lp = window.getAttributes();
        // TOP|LEFT gravity makes lp.x and lp.y offsets from the top-left corner instead of from
        // the centre.
        lp.gravity = Gravity.TOP | Gravity.LEFT;

        // Both branches set outside-touch cancelling from touchAll in the same way; they differ
        // only in the dim amount, 0.8 when dimming is on and 0.0 when it is off.
        if (isDimAmount) {
            if (touchAll) {
                setCanceledOnTouchOutside(true);// 允许触摸屏外关闭		
            } else {
                setCanceledOnTouchOutside(false);// 不允许触摸屏外关闭	
            }
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            lp.dimAmount = 0.8f;
        } else {
            if (touchAll) {
                setCanceledOnTouchOutside(true);// 允许触摸屏外关闭		
            } else {
                setCanceledOnTouchOutside(false);// 不允许触摸屏外关闭	
            }
            lp.dimAmount = 0.0f;
        }


        lp.x = x;
        lp.y = y;

        // Pixel sizes taken straight from the caller; show3dDialog passes either the region size
        // or the full dialog size.
        lp.width = width;
        lp.height = height;


        Logger.debug("X:" + lp.x + ",Y:" + lp.y);
        window.setAttributes(lp);
    }

    public boolean isDimAmount() {
        return isDimAmount;
    }

    //设置灰调透明 默认有
    private boolean isDimAmount = true;

    public void setDimAmount(boolean isDimAmount) {
        this.isDimAmount = isDimAmount;
    }

    /**
     * 显示对话框
     *
     * @param view           弹出的视图
     * @param mContentview   容器布局
     * @param x              x坐标
     * @param y              y坐标
     * @param dialogWidth    对话框宽度
     * @param dialogHeight   对话框高度
     * @param showX          x轴中心点
     * @param showY          y轴中心点
     */
    public void show3dDialog(View view, ViewGroup mContentview, int x, int y, int dialogWidth, int dialogHeight,
                             float showX, float showY) {
        // The view must already carry AbsoluteLayout.LayoutParams, or this cast throws
        // ClassCastException. Their x, y, width and height give the region the content occupies.
        AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) view.getLayoutParams();
        // 目标区域参数
        int regionX = params.x;
        int regionY = params.y;
        int regionWidth = params.width;
        int regionHeight = params.height;
        float fromDegrees;
        float toDegrees;
        boolean rotateY;
        // Type 3 moves the pivot to the edge the view hinges on. For example, a 300-wide view with
        // showX 150 gets x 300 for left and 0 for right, turning about Y. Top and bottom set showY
        // to 0 or double it and turn about X.
        if (animationType == 3) {
            switch (animationSubType) {
                case 0:// left
                    fromDegrees = -90;
                    toDegrees = -90;
                    showX = showX * 2;
                    rotateY = true;
                    break;
                case 1:// right
                    fromDegrees = 90;
                    toDegrees = 90;
                    showX = 0;
                    rotateY = true;
                    break;
                case 2:// top
                    fromDegrees = -90;
                    toDegrees = -90;
                    showY = 0;
                    rotateY = false;
                    break;
                case 3:// bottom
                    fromDegrees = 90;
                    toDegrees = 90;
                    showY = 2 * showY;
                    rotateY = false;
                    break;
                default:
                    fromDegrees = 90;
                    toDegrees = 90;
                    rotateY = true;
                    break;
            }
        } else {
            fromDegrees = 90;
            toDegrees = 90;
            rotateY = true;
        }

        // Type 0 surrounds the region with four transparent clickable strips inside mContentview,
        // so a single tap anywhere outside the view cancels the dialog.
        if (animationType == 0) {
            // The view is added only if it has no parent; this also sends the final branch below
            // to the container case.
            if (view.getParent() == null) {
                /**定义接收整体大点击事件的View Start*/
                mContentview.addView(view);
            }

            TapGestureListener tapGestureListener = new TapGestureListener();
            tapGestureListener.setTapListener(new TapListener() {

                @Override
                public void singleTapUp() {
                    PopAndFlipNewDialog.this.cancel();
                }
            });
            final GestureDetector gestureDetector = new GestureDetector(tapGestureListener);
            // Returning false passes the event on to the strip's own onTouchEvent. Because each
            // strip is clickable it claims the gesture, so the detector also gets the ACTION_UP
            // that completes a single tap.
            View.OnTouchListener mListener = new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    gestureDetector.onTouchEvent(event);
                    return false;
                }

            };

            // Top strip: full dialogWidth wide and regionY tall, at the origin.
            View btnBg0 = new View(ctx);
            btnBg0.setLayoutParams(new AbsoluteLayout.LayoutParams(
                    dialogWidth, regionY, 0, 0));
            btnBg0.setClickable(true);
            btnBg0.setOnTouchListener(mListener);
            mContentview.addView(btnBg0);

            //第一个点击View
            View btnBg1 = new View(ctx);
            // Left strip: regionX wide and full height, at the origin.
            btnBg1.setLayoutParams(new AbsoluteLayout.LayoutParams(
                    regionX, dialogHeight, 0, 0));
            btnBg1.setClickable(true);
            btnBg1.setOnTouchListener(mListener);
            mContentview.addView(btnBg1);
            //第二个点击View
            View btnBg2 = new View(ctx);
            // Right strip from the region's right edge. With dialogWidth 480, regionX 40 and
            // regionWidth 400, it is 40 pixels wide at x 440.
            btnBg2.setLayoutParams(new AbsoluteLayout.LayoutParams(
                    dialogWidth - (regionX + regionWidth), dialogHeight, regionX
                    + regionWidth, 0));
            btnBg2.setClickable(true);
            btnBg2.setOnTouchListener(mListener);
            mContentview.addView(btnBg2);
            //第三个点击View
            View btnBg3 = new View(ctx);
            // Bottom strip below the region. With dialogHeight 800, regionY 100 and regionHeight
            // 500, it is 200 tall at y 600.
            btnBg3.setLayoutParams(new AbsoluteLayout.LayoutParams(
                    dialogWidth, dialogHeight - (regionY + regionHeight), 0,
                    regionY + regionHeight));
            btnBg3.setClickable(true);
            btnBg3.setOnTouchListener(mListener);
            mContentview.addView(btnBg3);
            // The dialog is shown here with the whole container. The final branch below finds the
            // view's parent is mContentview, so it sets the same content and calls showDialog
            // again.
            setContentView(mContentview);
            showDialog(x, y, dialogWidth, dialogHeight);
            /**定义接收整体大点击事件的View End*/

        }
        //fromDegrees toDegrees 改为上面的选择性动画角
        Rotate3dAnimation reach0 = new Rotate3dAnimation(fromDegrees, 0, showX,
                showY, 0f, false, rotateY);
        // Entrance animation: rotation from fromDegrees back to flat, together with a fade-in.
        // Both run for 200 ms because AnimationSet.setDuration applies to its children.
        AlphaAnimation each01 = new AlphaAnimation(0, 1);
        AnimationSet eachAni0 = new AnimationSet(true);
        eachAni0.addAnimation(reach0);
        eachAni0.addAnimation(each01);
        eachAni0.setDuration(200);
        view.startAnimation(eachAni0);

        // Exit animation from flat to toDegrees, which equals fromDegrees, so the view leaves the
        // same way it came in. Registering it makes cancel() play it and then dismiss.
        Rotate3dAnimation rotate2 = new Rotate3dAnimation(0, toDegrees, showX,
                showY, 0f, false, rotateY);
        rotate2.setDuration(200);
        setCancelAnimation(view, rotate2);

        // A view with no parent becomes the dialog content by itself. The window is sized to the
        // region only, and the caller's x and y are replaced.
        if (view.getParent() == null) {
            if (ctx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                // Portrait: the region is offset by half of the horizontal space left after
                // dialogWidth. For example, a 1080-pixel screen, dialogWidth 480 and regionX 40
                // give 40 + 300 = 340.
                x = regionX + (ctx.getResources().getDisplayMetrics().widthPixels - dialogWidth) / 2;
            } else {
                x = regionX + 127;
            }
            y = regionY;

            setContentView(view);
            showDialog(x, y, regionWidth, regionHeight);
        } else if (view.getParent() == mContentview) {
            setContentView(mContentview);
            showDialog(x, y, dialogWidth, dialogHeight);
        }
    }

}
