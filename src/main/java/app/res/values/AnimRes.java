/*
 * Copies from R.anim the slide-in and slide-out animations, both forward and back, and the adPulse
 * animation.
 */
package app.res.values;

import standard.com.mediapad.R;

public final class AnimRes {
    public static final int adPulse = R.anim.adPulse;
    public static final int slide_back_in = R.anim.slide_back_in;
    public static final int slide_back_out = R.anim.slide_back_out;
    public static final int slide_in = R.anim.slide_in;
    public static final int slide_out = R.anim.slide_out;
}
