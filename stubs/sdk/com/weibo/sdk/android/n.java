// Stand-in for a Sina Weibo SDK error type (obfuscated name): lets the app's code run here; it signs in/sends nothing.
package com.weibo.sdk.android;

public class n extends Exception {

    public n(String message) {
        super(message);
    }
}
