/*
 * Copies from R.string the camera-unavailable and invalid-link messages and the scan result
 * prefix.
 */
package app.res.generated;

import standard.com.mediapad.R;

public final class StringRes {
    public static final int cameraUnavailableMessage = R.string.cameraUnavailableMessage;
    public static final int invalidLinkMessage = R.string.invalidLinkMessage;
    public static final int scanResultPrefix = R.string.scanResultPrefix;
}
