/*
 * Mirrors R.layout.updateDialog as a constant for the update dialog code.
 */
package update.dialog.res;

import standard.com.mediapad.R;

public final class LayoutRes {
    public static final int updateDialog = R.layout.updateDialog;
}
