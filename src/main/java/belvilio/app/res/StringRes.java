/*
 * Copies the buy and free download labels and R.string.downloading, which app.res.values.StringRes
 * also copies.
 */
package belvilio.app.res;

import standard.com.mediapad.R;

public final class StringRes {
    public static final int buy_download = R.string.buy_download;
    public static final int downloading = R.string.downloading;
    public static final int free_download = R.string.free_download;
}
