/*
 * Copies window style ids from R.style: an animation for each side (bottom, left, right, top), a
 * flip animation for each of those sides, and the dialog animation, style, theme and share dialog
 * style.
 */
package com.belvilio.effect;

import standard.com.mediapad.R;

public final class AnimationStyles {
    public static final int bottomAnimation = R.style.bottomAnimation;
    public static final int dialogAnimation = R.style.dialogAnimation;
    public static final int dialogStyle = R.style.dialogStyle;
    public static final int dialogTheme = R.style.dialogTheme;
    /**
     * The four flip styles and the four plain side animations are eight distinct R fields.
     */
    public static final int flipAnimationBottom = R.style.flipAnimationBottom;
    public static final int flipAnimationLeft = R.style.flipAnimationLeft;
    public static final int flipAnimationRight = R.style.flipAnimationRight;
    public static final int flipAnimationTop = R.style.flipAnimationTop;
    public static final int leftAnimation = R.style.leftAnimation;
    public static final int rightAnimation = R.style.rightAnimation;
    public static final int shareDialog = R.style.shareDialog;
    public static final int topAnimation = R.style.topAnimation;
}
