/*
 * Copies the closeEnter and closeExit animation ids, the same R fields that
 * com.belvilio.effect.AnimRes copies.
 */
package app.res.gen;

import standard.com.mediapad.R;

public final class AnimRes {
    public static final int closeEnter = R.anim.closeEnter;
    public static final int closeExit = R.anim.closeExit;
}
