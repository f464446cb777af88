/*
 * Gives local names to the view ids of a downloadable book item: its image, title, subtitle and
 * size, a progress bar with its percent text, the fill, loaded and delete views, and the actions
 * row. Each field copies the R.id field of the same name.
 */
package belvilio.app.res;

import standard.com.mediapad.R;

public final class IdRes {
    public static final int book_item = R.id.book_item;
    public static final int list_view_delete = R.id.list_view_delete;
    public static final int list_view_fill = R.id.list_view_fill;
    public static final int list_view_item_image = R.id.list_view_item_image;
    public static final int list_view_item_progressbar = R.id.list_view_item_progressbar;
    public static final int list_view_item_size = R.id.list_view_item_size;
    public static final int list_view_item_subtitle = R.id.list_view_item_subtitle;
    public static final int list_view_item_title = R.id.list_view_item_title;
    public static final int list_view_loaded = R.id.list_view_loaded;
    public static final int list_view_percend = R.id.list_view_percend;
    public static final int ll_item_actions = R.id.ll_item_actions;
}
