/*
 * Copies the full-screen enter and exit animations and the stay animation from R.anim.
 */
package com.belvilio.effect;

import standard.com.mediapad.R;

public final class Anims {
    public static final int fullScreenEnter = R.anim.fullScreenEnter;
    public static final int fullScreenExit = R.anim.fullScreenExit;
    public static final int stay = R.anim.stay;
}
