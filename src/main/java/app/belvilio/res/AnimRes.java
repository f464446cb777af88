/*
 * Gives four R.anim transition animation ids local names; each field holds the same int as the R
 * field it copies.
 */
package app.belvilio.res;

import standard.com.mediapad.R;

public final class AnimRes {
    public static final int activity_enter = R.anim.activity_enter;
    public static final int activity_exit = R.anim.activity_exit;
    public static final int pageEnter = R.anim.pageEnter;
    public static final int pageExit = R.anim.pageExit;
}
