// Stand-in for the Sina Weibo SDK's status posting API (obfuscated name): lets the app's code run here; it sends nothing,
// so every post is answered as failed.
package com.weibo.sdk.android.a;

import com.weibo.sdk.android.n;
import com.weibo.sdk.android.net.g;

public class a_2 {

    public a_2(com.weibo.sdk.android.a_2 token) {
    }

    public void a(String text, String lat, String lon, g listener) {
        listener.a(new n("Sina Weibo is not available here"));
    }

    public void a(String text, String picPath, String lat, String lon, g listener) {
        listener.a(new n("Sina Weibo is not available here"));
    }
}
