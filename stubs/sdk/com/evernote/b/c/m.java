// Stand-in for the Evernote SDK's user bean (obfuscated name): lets the app's code run here; it signs in nothing.
package com.evernote.b.c;

public class m {

    public String a() {
        return null;
    }
}
