/*
 * Re-exports layout resource ids of the generated R.layout class under the same names, so code in
 * this package can refer to its screens, dialogs and list items through one class.
 */
package com.belvilio.effect;

import standard.com.mediapad.R;

/**
 * Each field only copies the R.layout value; renaming or removing a layout resource means changing
 * the matching field here, or this class stops compiling.
 */
public final class LayoutIds {
    public static final int cameraActivity = R.layout.cameraActivity;
    public static final int cameraLayout = R.layout.cameraLayout;
    public static final int contentLayout = R.layout.contentLayout;
    public static final int dialogLayout = R.layout.dialogLayout;
    public static final int imageDialog = R.layout.imageDialog;
    public static final int imageTextItem = R.layout.imageTextItem;
    public static final int innerWebView = R.layout.innerWebView;
    public static final int instapaperLogin = R.layout.instapaperLogin;
    public static final int photoView = R.layout.photoView;
    public static final int photoViewNew = R.layout.photoViewNew;
    public static final int preImageDialogItem = R.layout.preImageDialogItem;
    public static final int scrollViewLayout = R.layout.scrollViewLayout;
    public static final int shareDialog = R.layout.shareDialog;
    public static final int shareLayout = R.layout.shareLayout;
    public static final int webPopup = R.layout.webPopup;
    public static final int webView = R.layout.webView;
    public static final int webViewLayout = R.layout.webViewLayout;
}
