// Stand-in for the Sina Weibo SDK's entry point (obfuscated name): lets the app's code run here; it signs in nothing,
// so every authorization is answered as cancelled.
package com.weibo.sdk.android;

import android.content.Context;

public class f {

    public static f a(String appKey, String redirectUrl) {
        return new f();
    }

    public void a(Context context, h listener) {
        listener.a();
    }
}
