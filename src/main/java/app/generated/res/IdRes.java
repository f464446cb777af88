/*
 * Copies the notification icon view id from R.id.
 */
package app.generated.res;

import standard.com.mediapad.R;

public final class IdRes {
    public static final int notificationIcon = R.id.notificationIcon;
}
