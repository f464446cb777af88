// Stand-in for a Google Analytics v2 page-view tracker (obfuscated name): lets the app's code run here; it sends
// nothing and only keeps the last page view in memory.
package com.google.analytics.tracking.android;

public class p {

    private static final p instance = new p();

    String lastPageView;

    public static p b() {
        return instance;
    }

    public void c(String pageView) {
        lastPageView = pageView;
    }
}
