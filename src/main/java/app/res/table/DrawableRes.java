/*
 * Copies from R.drawable the cover header backgrounds, full and empty, and the cover placeholder.
 */
package app.res.table;

import standard.com.mediapad.R;

public final class DrawableRes {
    public static final int cover_header_bg = R.drawable.cover_header_bg;
    public static final int cover_header_empty_bg = R.drawable.cover_header_empty_bg;
    public static final int cover_placeholder = R.drawable.cover_placeholder;
}
