/*
 * Re-exports two R.drawable ids, closeIcon and dialogBackground, unchanged.
 */
package res.ui.values;

import standard.com.mediapad.R;

public final class Drawables {
    public static final int closeIcon = R.drawable.closeIcon;
    public static final int dialogBackground = R.drawable.dialogBackground;
}
