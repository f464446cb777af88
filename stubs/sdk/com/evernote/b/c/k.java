// Stand-in for the Evernote SDK's resource attributes bean (obfuscated name): lets the app's code run here; it sends nothing.
package com.evernote.b.c;

public class k {

    public void a(String fileName) {
    }
}
