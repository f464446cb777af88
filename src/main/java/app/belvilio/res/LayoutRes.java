/*
 * Copies the layout ids of the guide page, magazine page, media kit, menu dialog and thumbnail
 * item from R.layout.
 */
package app.belvilio.res;

import standard.com.mediapad.R;

public final class LayoutRes {
    public static final int guidePage = R.layout.guidePage;
    public static final int magazinePage = R.layout.magazinePage;
    public static final int media_kit = R.layout.media_kit;
    public static final int menu_dialog = R.layout.menu_dialog;
    public static final int thumb_item = R.layout.thumb_item;
}
