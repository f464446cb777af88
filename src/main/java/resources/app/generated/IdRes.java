/*
 * Re-exports view ids and two tag keys from R.id as constants of this package. Each field holds
 * R's value, so the numbers follow the resource build. Names match the R ids except for the two
 * tag keys, which are renamed here.
 */
package resources.app.generated;

import standard.com.mediapad.R;

public final class IdRes {
    public static final int back_button = R.id.back_button;
    public static final int back_to_last_button = R.id.back_to_last_button;
    public static final int bottom_bar = R.id.bottom_bar;
    public static final int close_button = R.id.close_button;
    public static final int close_icon = R.id.close_icon;
    public static final int content_panel = R.id.content_panel;
    public static final int info_panel = R.id.info_panel;
    public static final int list_button = R.id.list_button;
    public static final int next_button = R.id.next_button;
    public static final int open_panel = R.id.open_panel;
    public static final int open_panel_alt = R.id.open_panel_alt;
    public static final int overlay = R.id.overlay;
    public static final int page_number_text = R.id.page_number_text;
    public static final int pager = R.id.pager;
    public static final int prev_button = R.id.prev_button;
    /**
     * In the resources these two are thumbGroupTag and thumbPageTag. As tag keys they pair with
     * setTag and getTag on a view rather than with findViewById.
     */
    public static final int tag_group_index = R.id.thumbGroupTag; // the tag keys CustomThumbListView and ThumbGestureListener read
    public static final int tag_thumb_index = R.id.thumbPageTag;
    public static final int thumb_arrow = R.id.thumb_arrow;
    public static final int thumb_border = R.id.thumb_border;
    public static final int thumb_container = R.id.thumb_container;
    public static final int thumb_frame = R.id.thumb_frame;
    public static final int thumb_image = R.id.thumb_image;
    public static final int thumb_panel = R.id.thumb_panel;
    public static final int thumb_percent = R.id.thumb_percent;
    public static final int thumb_progress = R.id.thumb_progress;
    public static final int thumb_scroll = R.id.thumb_scroll;
    public static final int thumb_title = R.id.thumb_title;
    public static final int title_panel = R.id.title_panel;
    public static final int title_text = R.id.title_text;
    public static final int top_bar = R.id.top_bar;
}
