/*
 * Copies the confirm and popup dialog style ids from R.style.
 */
package app.belvilio.res;

import standard.com.mediapad.R;

public final class StyleRes {
    public static final int confirm_dialog = R.style.confirm_dialog;
    public static final int popup_dialog = R.style.popup_dialog;
}
