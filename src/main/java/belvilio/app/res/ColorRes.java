/*
 * Copies the text_active and text_normal color ids from R.color.
 */
package belvilio.app.res;

import standard.com.mediapad.R;

public final class ColorRes {
    public static final int text_active = R.color.text_active;
    public static final int text_normal = R.color.text_normal;
}
