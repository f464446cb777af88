// Stand-in for the Evernote SDK's note bean (obfuscated name): lets the app's code run here; it sends nothing.
package com.evernote.b.c;

public class e {

    public void a(String title) {
    }

    public void b(String content) {
    }

    public void a(j resource) {
    }
}
