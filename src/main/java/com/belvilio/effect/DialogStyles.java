/*
 * Copies the full-screen dialog style and scaleInOutAnimationSyle from R.style.
 */
package com.belvilio.effect;

import standard.com.mediapad.R;

public final class DialogStyles {
    public static final int fullScreenDialog = R.style.fullScreenDialog;
    public static final int scaleInOutAnimationSyle = R.style.scaleInOutAnimationSyle;
}
