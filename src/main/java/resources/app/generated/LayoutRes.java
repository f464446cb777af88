/*
 * Re-exports the mag_view and thumb_item layout ids from R.layout.
 */
package resources.app.generated;

import standard.com.mediapad.R;

public final class LayoutRes {
    public static final int mag_view = R.layout.mag_view;
    public static final int thumb_item = R.layout.thumb_item;
}
