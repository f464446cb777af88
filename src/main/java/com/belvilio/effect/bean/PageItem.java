/*
 * Groups one page's position, page count, root view, animations, web view and label in public
 * fields that callers read and write directly.
 */
package com.belvilio.effect.bean;

import android.view.View;
import android.view.animation.Animation;
import android.webkit.WebView;

/**
 * Current Page Holder
 */
public final class PageItem {

    public int position;
    public int pageCount;
    public View view;
    public CustomAnimationHost customAnimation;
    public Animation animation;
    public WebView webView;
    public String label;

}
