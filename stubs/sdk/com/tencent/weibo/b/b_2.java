// Stand-in for the Tencent Weibo SDK's OAuth session bean (obfuscated name): lets the app's code run here; it signs in/sends nothing.
package com.tencent.weibo.b;

public class b_2 {

    private final String consumerKey;
    private String token = "";
    private String tokenSecret = "";
    private String verifier = "";
    private int status;

    public b_2(String consumerKey, String consumerSecret, String callbackUrl) {
        this.consumerKey = consumerKey;
    }

    public void a(String token) {
        this.token = token;
    }

    public void a(int status) {
        this.status = status;
    }

    public String b() {
        return verifier;
    }

    public void b(String tokenSecret) {
        this.tokenSecret = tokenSecret;
    }

    public void c(String verifier) {
        this.verifier = verifier;
    }

    public String d() {
        return consumerKey;
    }

    public String e() {
        return token;
    }

    public String f() {
        return tokenSecret;
    }

    public int g() {
        return status;
    }
}
