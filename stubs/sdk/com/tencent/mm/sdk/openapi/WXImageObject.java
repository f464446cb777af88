// Stand-in for the WeChat SDK's image payload: lets the app's code run here; it sends nothing.
package com.tencent.mm.sdk.openapi;

public class WXImageObject {

    /**
     * The path is dropped, whereas the SDK's object keeps it in imagePath.
     */
    public void setImagePath(String imagePath) {
    }
}
