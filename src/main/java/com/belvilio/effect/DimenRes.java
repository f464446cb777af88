/*
 * Copies from R.dimen the close button's right and top margins and the dialog's four margins. Each
 * is a dimension resource id that must be resolved through Resources, not a pixel count.
 */
package com.belvilio.effect;

import standard.com.mediapad.R;

public final class DimenRes {
    public static final int closeButtonMarginRight = R.dimen.closeButtonMarginRight;
    public static final int closeButtonMarginTop = R.dimen.closeButtonMarginTop;
    public static final int dialogMarginBottom = R.dimen.dialogMarginBottom;
    public static final int dialogMarginLeft = R.dimen.dialogMarginLeft;
    public static final int dialogMarginRight = R.dimen.dialogMarginRight;
    public static final int dialogMarginTop = R.dimen.dialogMarginTop;
}
