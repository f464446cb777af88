/*
 * Copies the photoEnter and photoExit animation ids from R.anim.
 */
package com.belvilio.effect;

import standard.com.mediapad.R;

public final class AnimIds {
    public static final int photoEnter = R.anim.photoEnter;
    public static final int photoExit = R.anim.photoExit;
}
