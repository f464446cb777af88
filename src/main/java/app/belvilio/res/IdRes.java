/*
 * Gives local names to the view ids of the magazine pages, menus, bottom bar and thumbnail strip.
 * Most fields copy the R.id field of the same name, but thumb_group_tag copies R.id.thumbGroupTag
 * and thumb_index_tag copies R.id.thumbPageTag, so searching R for the local name will not find
 * them.
 */
package app.belvilio.res;

import standard.com.mediapad.R;

public final class IdRes {
    public static final int arrow = R.id.arrow;
    /**
     * bottomBar and bottom_bar copy two different R.id fields, so they name two distinct views
     * despite the similar names.
     */
    public static final int bottomBar = R.id.bottomBar;
    public static final int bottom_bar = R.id.bottom_bar;
    public static final int count_text = R.id.count_text;
    public static final int cover = R.id.cover;
    public static final int desc = R.id.desc;
    public static final int guideButton = R.id.guideButton;
    public static final int help_layout = R.id.help_layout;
    public static final int loading_bar = R.id.loading_bar;
    public static final int menu_button = R.id.menu_button;
    public static final int menu_list = R.id.menu_list;
    public static final int name = R.id.name;
    public static final int nextPage = R.id.nextPage;
    public static final int next_button = R.id.next_button;
    /**
     * option_button_1 to option_button_6 are six separate fields with no array form, so code that
     * picks a button by its number needs its own mapping to these fields.
     */
    public static final int option_button_1 = R.id.option_button_1;
    public static final int option_button_2 = R.id.option_button_2;
    public static final int option_button_3 = R.id.option_button_3;
    public static final int option_button_4 = R.id.option_button_4;
    public static final int option_button_5 = R.id.option_button_5;
    public static final int option_button_6 = R.id.option_button_6;
    public static final int prev_button = R.id.prev_button;
    public static final int price = R.id.price;
    public static final int progressBar = R.id.progressBar;
    public static final int rootLayout = R.id.rootLayout;
    public static final int side_bar = R.id.side_bar;
    public static final int tag = R.id.tag;
    public static final int thumb_arrow = R.id.thumb_arrow;
    public static final int thumb_container = R.id.thumb_container;
    /**
     * Holds the same id as app.res.gen.IdRes.thumbGroupIndex, since both copy R.id.thumbGroupTag.
     */
    public static final int thumb_group_tag = R.id.thumbGroupTag; // the tag keys CustomThumbListView and ThumbGestureListener read
    public static final int thumb_image = R.id.thumb_image;
    /**
     * Holds the same id as app.res.gen.IdRes.thumbItemIndex and
     * app.res.ids.ViewIds.contentIndexTag, since all three copy R.id.thumbPageTag; a view tag set
     * under any one of these keys is returned by getTag under the others.
     */
    public static final int thumb_index_tag = R.id.thumbPageTag;
    public static final int thumb_percent = R.id.thumb_percent;
    public static final int thumb_progress = R.id.thumb_progress;
    public static final int thumb_scroll = R.id.thumb_scroll;
    public static final int thumb_title = R.id.thumb_title;
    public static final int title = R.id.title;
    public static final int title_text = R.id.title_text;
    public static final int topBar = R.id.topBar;
    public static final int view_pager = R.id.view_pager;
}
