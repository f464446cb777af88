/*
 * A fade-over image view that only sets the inherited canTouchPauseAnim flag when it is built and
 * leaves every other behavior to its superclass.
 */
package com.belvilio.effectX.salmon.UIViewWithImageFadeOverTouchable;

import android.content.Context;

import com.belvilio.effectX.salmon.UIViewWithImageFadeOver.UIViewWithImageFadeOver;

/**
 * 图片渐变播放 可点击
 */
public class UIViewWithImageFadeOverTouchable extends UIViewWithImageFadeOver {
    public UIViewWithImageFadeOverTouchable(Context context) {
        super(context);
        canTouchPauseAnim = true;
    }
}
