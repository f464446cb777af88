/*
 * Copies from R.layout the item layouts for cover grid cells, effect list rows and the wonder
 * items in list and grid form.
 */
package app.res.table;

import standard.com.mediapad.R;

public final class LayoutRes {
    public static final int cover_grid_item = R.layout.cover_grid_item;
    public static final int effect_list_item = R.layout.effect_list_item;
    public static final int more_wonder_grid_item = R.layout.more_wonder_grid_item;
    public static final int more_wonder_item = R.layout.more_wonder_item;
}
