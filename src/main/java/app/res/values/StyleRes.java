/*
 * Copies from R.style the plain, exit and menu dialog styles and the landscape and portrait dialog
 * animation styles.
 */
package app.res.values;

import standard.com.mediapad.R;

public final class StyleRes {
    public static final int dialog = R.style.dialog;
    public static final int exitDialog = R.style.exitDialog;
    public static final int landscapeDialogAnim = R.style.landscapeDialogAnim;
    public static final int menuDialog = R.style.menuDialog;
    public static final int portraitDialogAnim = R.style.portraitDialogAnim;
}
