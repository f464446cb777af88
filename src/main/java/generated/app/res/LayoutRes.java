/*
 * Re-exports two R.layout ids, animated_dialog and multi_button_dialog, under the same names.
 */
package generated.app.res;

import standard.com.mediapad.R;

public final class LayoutRes {
    public static final int animated_dialog = R.layout.animated_dialog;
    public static final int multi_button_dialog = R.layout.multi_button_dialog;
}
