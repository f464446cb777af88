/*
 * Copies the page view share menu array id from R.array.
 */
package app.res.values;

import standard.com.mediapad.R;

public final class ArrayRes {
    public static final int page_view_share_menu = R.array.page_view_share_menu;
}
