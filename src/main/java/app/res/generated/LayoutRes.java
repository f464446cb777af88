/*
 * Copies the grid dialog and scan dialog layout ids from R.layout.
 */
package app.res.generated;

import standard.com.mediapad.R;

public final class LayoutRes {
    public static final int gridDialog = R.layout.gridDialog;
    public static final int scanDialog = R.layout.scanDialog;
}
