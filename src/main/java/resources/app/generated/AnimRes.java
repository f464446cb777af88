/*
 * Re-exports the enter and exit animation ids from R.anim unchanged.
 */
package resources.app.generated;

import standard.com.mediapad.R;

public final class AnimRes {
    public static final int enter_anim = R.anim.enter_anim;
    public static final int exit_anim = R.anim.exit_anim;
}
