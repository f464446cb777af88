/*
 * Re-exports three R.style ids under the same names, so other code can use them without importing
 * R.
 */
package generated.app.res;

import standard.com.mediapad.R;

public final class StyleRes {
    public static final int AboutDialog = R.style.AboutDialog;
    public static final int animDialogHorizontalStyle = R.style.animDialogHorizontalStyle;
    public static final int animDialogStyle2 = R.style.animDialogStyle2;
}
