/*
 * Gives local names to the view ids of two dialogs, grouped by prefix. The grid ids cover a root
 * layout, a title, an item view and a close button. The scan ids cover a root, container and
 * frame, a preview surface, flag view, hint, title and result texts, and cancel, rescan and link
 * buttons.
 */
package app.res.generated;

import standard.com.mediapad.R;

public final class IdRes {
    public static final int gridCloseButton = R.id.gridCloseButton;
    public static final int gridItemsView = R.id.gridItemsView;
    public static final int gridRootLayout = R.id.gridRootLayout;
    public static final int gridTitleText = R.id.gridTitleText;
    public static final int scanCancelButton = R.id.scanCancelButton;
    public static final int scanContainerLayout = R.id.scanContainerLayout;
    public static final int scanFlagView = R.id.scanFlagView;
    public static final int scanFrameLayout = R.id.scanFrameLayout;
    public static final int scanHintText = R.id.scanHintText;
    public static final int scanLinkButton = R.id.scanLinkButton;
    public static final int scanPreviewSurface = R.id.scanPreviewSurface;
    public static final int scanRescanButton = R.id.scanRescanButton;
    public static final int scanResultText = R.id.scanResultText;
    public static final int scanRootLayout = R.id.scanRootLayout;
    public static final int scanTitleText = R.id.scanTitleText;
}
