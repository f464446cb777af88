// Stand-in for the WeChat SDK's message bean: lets the app's code run here; it sends nothing.
package com.tencent.mm.sdk.openapi;

import android.graphics.Bitmap;

public class WXMediaMessage {

    public String title;
    public WXImageObject mediaObject;

    /**
     * The bitmap is dropped, whereas the SDK turns it into thumbData bytes.
     */
    public void setThumbImage(Bitmap thumbImage) {
    }
}
