/*
 * Copies button labels and a notification string from R.string; download_notification does not
 * share its R field's name and copies R.string.down_app_name.
 */
package app.belvilio.res;

import standard.com.mediapad.R;

public final class StringRes {
    public static final int downloadLabel = R.string.downloadLabel;
    public static final int download_notification = R.string.down_app_name;
    public static final int freeLabel = R.string.freeLabel;
    public static final int openLabel = R.string.openLabel;
}
