/*
 * Copies from R.layout the activity layouts for two covers, the guide, help and share menu
 * screens, the two main screens, and the dialog, feedback, main, share and web menus.
 */
package app.res.values;

import standard.com.mediapad.R;

public final class LayoutRes {
    public static final int activity_cover1 = R.layout.activity_cover1;
    public static final int activity_cover3 = R.layout.activity_cover3;
    public static final int activity_guide = R.layout.activity_guide;
    public static final int activity_help = R.layout.activity_help;
    public static final int activity_share_menu = R.layout.activity_share_menu;
    public static final int mainV150 = R.layout.mainV150;
    public static final int mainV165 = R.layout.mainV165;
    /**
     * Copies the same R.layout.menu_dialog as app.belvilio.res.LayoutRes.menu_dialog, so both
     * fields name one layout.
     */
    public static final int menu_dialog = R.layout.menu_dialog;
    public static final int menu_feedback = R.layout.menu_feedback;
    public static final int menu_main = R.layout.menu_main;
    public static final int menu_share = R.layout.menu_share;
    public static final int menu_web = R.layout.menu_web;
}
