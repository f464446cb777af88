/*
 * Re-exports one R.id value, selectedMark, under the same name.
 */
package mediakit.app.res;

import standard.com.mediapad.R;

public final class IdRes {
    public static final int selectedMark = R.id.selectedMark;
}
