/*
 * Re-exports the single style id dialogTheme from R.style unchanged.
 */
package res.ui.values;

import standard.com.mediapad.R;

public final class Styles {
    public static final int dialogTheme = R.style.dialogTheme;
}
