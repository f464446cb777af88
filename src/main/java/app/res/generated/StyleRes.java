/*
 * Copies the panel dialog theme and its landscape and portrait panel animation style ids from
 * R.style.
 */
package app.res.generated;

import standard.com.mediapad.R;

public final class StyleRes {
    public static final int landscapePanelAnimation = R.style.landscapePanelAnimation;
    public static final int panelDialogTheme = R.style.panelDialogTheme;
    public static final int portraitPanelAnimation = R.style.portraitPanelAnimation;
}
