/*
 * Copies the two guide button drawable ids from R.drawable.
 */
package app.belvilio.res;

import standard.com.mediapad.R;

public final class DrawableRes {
    public static final int guideNext = R.drawable.guideNext;
    public static final int guideStart = R.drawable.guideStart;
}
