/*
 * Copies the older magazine view and thumbnail item layout ids from R.layout.
 */
package app.res.gen;

import standard.com.mediapad.R;

public final class LayoutRes {
    public static final int magViewOld = R.layout.magViewOld;
    public static final int thumbItem = R.layout.thumbItem;
}
