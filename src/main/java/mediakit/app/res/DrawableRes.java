/*
 * Re-exports the enabled and disabled drawables of the previous and next buttons from R.drawable
 * under the same names.
 */
package mediakit.app.res;

import standard.com.mediapad.R;

public final class DrawableRes {
    public static final int nextDisabled = R.drawable.nextDisabled;
    public static final int nextEnabled = R.drawable.nextEnabled;
    public static final int prevDisabled = R.drawable.prevDisabled;
    public static final int prevEnabled = R.drawable.prevEnabled;
}
