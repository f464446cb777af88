/*
 * Copies from R.drawable the grid item backgrounds, full and empty, the no-landscape and
 * no-portrait backgrounds, the page error background and the default cover.
 */
package belvilio.app.res;

import standard.com.mediapad.R;

public final class DrawableRes {
    public static final int bg_grid_item = R.drawable.bg_grid_item;
    public static final int bg_grid_item_empty = R.drawable.bg_grid_item_empty;
    public static final int bg_no_landscape = R.drawable.bg_no_landscape;
    public static final int bg_no_portrait = R.drawable.bg_no_portrait;
    public static final int bg_page_error = R.drawable.bg_page_error;
    public static final int default_cover = R.drawable.default_cover;
}
