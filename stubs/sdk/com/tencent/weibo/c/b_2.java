// Stand-in for the Tencent Weibo SDK's holder of the client IP (obfuscated name): lets the app's code run here; it sends nothing.
package com.tencent.weibo.c;

public class b_2 {

    public static String a;
}
