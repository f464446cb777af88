// Stand-in for the Tencent Weibo SDK's OAuth client (obfuscated name): lets the app's code run here; it signs in nothing,
// so the request-token step reports failure (status 1) and the access-token step answers false.
package com.tencent.weibo.c;

public class c_2 {

    public static com.tencent.weibo.b.b_2 a(com.tencent.weibo.b.b_2 oauth) {
        oauth.a(1);
        return oauth;
    }

    public static String a(String url, String method, String consumerKey, String tokenSecret, String verifier) {
        return "";
    }

    public static boolean a(String response, com.tencent.weibo.b.b_2 oauth) {
        return false;
    }
}
