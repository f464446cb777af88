/*
 * Copies the download grid item layout id from R.layout.
 */
package belvilio.app.res;

import standard.com.mediapad.R;

public final class LayoutRes {
    public static final int download_grid_item = R.layout.download_grid_item;
}
