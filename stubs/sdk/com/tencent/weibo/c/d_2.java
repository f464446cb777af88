// Stand-in for the Tencent Weibo SDK's HTTP helper (obfuscated name): lets the app's code run here; it sends nothing
// and gets no response.
package com.tencent.weibo.c;

public class d_2 {

    public static String a(String url, String query) {
        return null;
    }
}
