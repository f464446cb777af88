// Stand-in for the Sina Weibo SDK's request listener (obfuscated name): lets the app's code run here; it sends nothing.
package com.weibo.sdk.android.net;

import com.weibo.sdk.android.n;

public interface g {

    void a(String response);

    void a(n error);
}
