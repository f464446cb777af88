// Stand-in for the Evernote SDK's session (obfuscated name): lets the app's code run here; it signs in nothing,
// so the session is never authenticated.
package com.evernote.client.oauth.android;

import android.content.Context;

public class g {

    public static g a(Context context, String consumerKey, String consumerSecret, String host) {
        return new g();
    }

    public void a(String host) {
    }

    public void a(Context context) {
    }

    public boolean b() {
        return false;
    }

    public String c() {
        return null;
    }

    public NoteStore d() {
        return new NoteStore();
    }

    public UserStore e() {
        return new UserStore();
    }

    public static class NoteStore {
        public com.evernote.b.c.e a(String authToken, com.evernote.b.c.e note) throws com.evernote.b.a.c_2 {
            throw new com.evernote.b.a.c_2();
        }
    }

    public static class UserStore {
        public com.evernote.b.c.m b(String authToken) throws com.evernote.c.b.b_2, com.evernote.b.a.d_2,
                com.evernote.b.a.c_2, com.evernote.c.e {
            throw new com.evernote.b.a.c_2();
        }
    }
}
