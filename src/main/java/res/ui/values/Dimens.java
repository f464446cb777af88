/*
 * Re-exports the four dialog margin ids from R.dimen. They are resource ids, not pixel sizes, so a
 * Resources lookup is needed to get the dimension.
 */
package res.ui.values;

import standard.com.mediapad.R;

public final class Dimens {
    public static final int dialogMarginBottom = R.dimen.dialogMarginBottom;
    public static final int dialogMarginLeft = R.dimen.dialogMarginLeft;
    public static final int dialogMarginRight = R.dimen.dialogMarginRight;
    public static final int dialogMarginTop = R.dimen.dialogMarginTop;
}
