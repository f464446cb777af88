// Stand-in for an Evernote SDK exception type (obfuscated name): lets the app's code run here; it signs in/sends nothing.
package com.evernote.c.b;

public class b_2 extends Exception {
}
