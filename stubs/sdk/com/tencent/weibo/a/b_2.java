// Stand-in for the Tencent Weibo SDK's posting API (obfuscated name): lets the app's code run here; it sends nothing,
// so every post fails.
package com.tencent.weibo.a;

import java.io.IOException;
import java.util.List;

public class b_2 {

    public String a(String url, List<com.tencent.weibo.b.c_2> params, com.tencent.weibo.b.b_2 oauth) throws IOException {
        throw new IOException("Tencent Weibo is not available here");
    }

    public String a(String url, List<com.tencent.weibo.b.c_2> params, List<com.tencent.weibo.b.c_2> files,
            com.tencent.weibo.b.b_2 oauth) throws IOException {
        throw new IOException("Tencent Weibo is not available here");
    }
}
