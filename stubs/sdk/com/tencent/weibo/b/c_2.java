// Stand-in for the Tencent Weibo SDK's name/value request parameter (obfuscated name): lets the app's code run here; it sends nothing.
package com.tencent.weibo.b;

public class c_2 {

    public c_2(String name, String value) {
    }
}
