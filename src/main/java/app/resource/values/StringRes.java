/*
 * Copies the ad and loop ad directory name strings from R.string.
 */
package app.resource.values;

import standard.com.mediapad.R;

public final class StringRes {
    public static final int adDirName = R.string.adDirName;
    public static final int loopAdDirName = R.string.loopAdDirName;
}
