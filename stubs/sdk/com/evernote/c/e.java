// Stand-in for an Evernote SDK exception type (obfuscated name): lets the app's code run here; it signs in/sends nothing.
package com.evernote.c;

public class e extends Exception {
}
