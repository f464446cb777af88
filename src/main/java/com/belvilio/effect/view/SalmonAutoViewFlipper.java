/*
 * ViewFlipper that also keeps children in a map under caller-given keys. It notifies an optional
 * callback each time the displayed child changes, and stops flipping if detaching from the window
 * throws IllegalArgumentException. start only stores the delay, interval and repeat values; the
 * flipping itself comes from ViewFlipper.
 */
package com.belvilio.effect.view;

import android.content.Context;
import android.view.View;
import android.widget.ViewFlipper;

import java.util.HashMap;

/**
 * 自动切换的ViewFlipper,仅限于非特定效果的
 */
public class SalmonAutoViewFlipper extends ViewFlipper {
    private int interval = 3000;
    private int firstDelay = 0;
    private boolean repeat = true;

    public HashMap views = new HashMap();

    //当前played的child
    private int currentIndex = 0;

    private CommonCallBack commonCallBack;

    public SalmonAutoViewFlipper(Context context) {
        super(context);
    }

    /**
     * Adds v as the next child and maps it under key i. A repeated key replaces the map entry, but
     * the earlier view stays a child.
     */
    public void addViewCustom(View v, int i) {
        addView(v);
        views.put(i, v);
    }

    /**
     * 捕获分离窗口时抛出的 IllegalArgumentException，并停止自动切换
     */
    protected void onDetachedFromWindow() {
        try {
            super.onDetachedFromWindow();
        } catch (IllegalArgumentException ex) {
            stopFlipping();
        }
    }

    public boolean isCancel = false;

    private int count = 4;

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }

    public interface CommonCallBack {

        void setDisplayedChild();
    }

    public void setCommonCallBack(CommonCallBack commonCallBack) {
        this.commonCallBack = commonCallBack;
    }

    @Override
    public void setDisplayedChild(int whichChild) {
        // The callback runs after the base class has switched children, so it sees the new child;
        // it receives no index.
        super.setDisplayedChild(whichChild);
        if (commonCallBack != null) {
            commonCallBack.setDisplayedChild();
        }
    }

    public void start(int firstDelay, int interval, boolean repeat) {
        this.firstDelay = firstDelay;
        this.interval = interval;
        this.repeat = repeat;
    }

}
