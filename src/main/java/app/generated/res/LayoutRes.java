/*
 * Copies the notification layout id from R.layout.
 */
package app.generated.res;

import standard.com.mediapad.R;

public final class LayoutRes {
    public static final int notificationLayout = R.layout.notificationLayout;
}
