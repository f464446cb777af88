// Stand-in for the Sina Weibo SDK's access token (obfuscated name): lets the app's code run here; it signs in nothing.
package com.weibo.sdk.android;

public class a_2 {

    private String token = "";
    private long expiresTime;

    public a_2() {
    }

    public a_2(String token, String expiresTime) {
        this.token = token;
        this.expiresTime = Long.parseLong(expiresTime);
    }

    public boolean a() {
        return token != null && token.length() > 0 && System.currentTimeMillis() < expiresTime;
    }

    public void a(long expiresTime) {
        this.expiresTime = expiresTime;
    }

    public String b() {
        return token;
    }

    public void c(String token) {
        this.token = token;
    }

    public long d() {
        return expiresTime;
    }
}
