/*
 * Republishes twelve R.id values under this package, one constant per id and with the same name,
 * so code can refer to them without importing R. The numbers are whatever the resource build
 * assigns.
 */
package generated.app.res;

import standard.com.mediapad.R;

public final class IdRes {
    public static final int btn_close = R.id.btn_close;
    public static final int button_about = R.id.button_about;
    public static final int button_checkupdate = R.id.button_checkupdate;
    public static final int button_close = R.id.button_close;
    public static final int button_content_help = R.id.button_content_help;
    public static final int button_player = R.id.button_player;
    public static final int button_problem = R.id.button_problem;
    public static final int layout_button_row1 = R.id.layout_button_row1;
    public static final int layout_button_row2 = R.id.layout_button_row2;
    public static final int layout_content = R.id.layout_content;
    public static final int layout_dialog_content = R.id.layout_dialog_content;
    public static final int text_title = R.id.text_title;
}
