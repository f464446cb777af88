/*
 * Mirrors the R.id values of the update dialog's memo and version views.
 */
package update.dialog.res;

import standard.com.mediapad.R;

public final class IdRes {
    public static final int memoText = R.id.memoText;
    public static final int versionText = R.id.versionText;
}
