/*
 * Copies R.string.down_app_name, the same id as app.belvilio.res.StringRes.download_notification.
 */
package app.res.values;

import standard.com.mediapad.R;

public final class NotifyRes {
    public static final int download = R.string.down_app_name;
}
