/*
 * Copies the app icon and the switch's on and off drawable ids from R.drawable.
 */
package app.generated.res;

import standard.com.mediapad.R;

public final class DrawableRes {
    public static final int appIcon = R.drawable.appIcon;
    public static final int switchOff = R.drawable.switchOff;
    public static final int switchOn = R.drawable.switchOn;
}
