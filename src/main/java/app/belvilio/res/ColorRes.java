/*
 * Copies the active and normal text color ids from R.color.
 */
package app.belvilio.res;

import standard.com.mediapad.R;

public final class ColorRes {
    public static final int activeText = R.color.activeText;
    public static final int normalText = R.color.normalText;
}
