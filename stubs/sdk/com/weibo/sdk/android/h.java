// Stand-in for the Sina Weibo SDK's authorization listener (obfuscated name): lets the app's code run here; it signs in nothing.
package com.weibo.sdk.android;

import android.os.Bundle;

public interface h {

    void a(Bundle values);

    void a();

    void a(m error);

    void a(n error);
}
