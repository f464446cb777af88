// Stand-in for a Google Analytics v2 page-view tracker (obfuscated name): lets the app's code run here; it sends nothing.
package com.google.analytics.tracking.android;

public class p {

    private static final p instance = new p();

    public static p b() {
        return instance;
    }

    public void c(String pageView) {
    }
}
