// Stand-in for the Evernote SDK's note resource bean (obfuscated name): lets the app's code run here; it sends nothing.
package com.evernote.b.c;

import com.evernote.client.a.a.b_2;

public class j {

    private b_2 data;
    private String mime;

    public void a(b_2 data) {
        this.data = data;
    }

    public b_2 a() {
        return data;
    }

    public void a(String mime) {
        this.mime = mime;
    }

    public String b() {
        return mime;
    }

    public void a(k attributes) {
    }
}
