/*
 * Gives local names to the view ids of three list items, grouped by prefix. A cover cell has
 * image, title, subtitle, badge, count, header, footer and divider views, an effect row has a
 * container, icon and label, and a wonder item has an image and title. Each field copies the R.id
 * field of the same name.
 */
package app.res.table;

import standard.com.mediapad.R;

public final class IdRes {
    public static final int cover_badge = R.id.cover_badge;
    public static final int cover_count = R.id.cover_count;
    public static final int cover_divider = R.id.cover_divider;
    public static final int cover_footer = R.id.cover_footer;
    public static final int cover_header = R.id.cover_header;
    public static final int cover_image = R.id.cover_image;
    public static final int cover_subtitle = R.id.cover_subtitle;
    public static final int cover_title = R.id.cover_title;
    public static final int effect_container = R.id.effect_container;
    public static final int effect_icon = R.id.effect_icon;
    public static final int effect_label = R.id.effect_label;
    public static final int wonder_image = R.id.wonder_image;
    public static final int wonder_title = R.id.wonder_title;
}
