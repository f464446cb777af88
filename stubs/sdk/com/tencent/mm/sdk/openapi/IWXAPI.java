// Stand-in for the WeChat SDK's API handle: lets the app's code run here; it sends nothing.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean sendReq(SendMessageToWX.Req req);

    int getWXAppSupportAPI();
}
