/*
 * Mirrors the update dialog's R.string ids as constants: title, version format, confirm, download,
 * remind-later and skip choices, and the downloading title and message.
 */
package update.dialog.res;

import standard.com.mediapad.R;

public final class StringRes {
    public static final int confirmUpdate = R.string.confirmUpdate;
    public static final int download = R.string.download;
    public static final int downloadingMessage = R.string.downloadingMessage;
    public static final int downloadingTitle = R.string.downloadingTitle;
    public static final int remindLater = R.string.remindLater;
    public static final int skipUpdate = R.string.skipUpdate;
    public static final int updateTitle = R.string.updateTitle;
    public static final int versionFormat = R.string.versionFormat;
}
