// Stand-in for the Evernote SDK's file data (obfuscated name): lets the app's code run here; it sends nothing.
package com.evernote.client.a.a;

import java.io.File;

public class b_2 {

    private final byte[] hash;

    public b_2(byte[] hash, File file) {
        this.hash = hash;
    }

    public byte[] a() {
        return hash;
    }
}
