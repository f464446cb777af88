// Stand-in for the Evernote SDK's hash helper (obfuscated name): a digest of the attachment bytes and its hex form;
// lets the app's code run here; it signs in/sends nothing.
package com.evernote.client.oauth.android;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class h {

    public static byte[] a(InputStream in) throws IOException, NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        byte[] buffer = new byte[4096];
        int count;
        while ((count = in.read(buffer)) > 0) {
            digest.update(buffer, 0, count);
        }
        return digest.digest();
    }

    public static String a(byte[] hash) {
        StringBuilder hex = new StringBuilder();
        for (byte b : hash) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
