/*
 * Re-exports the feedback success and failure string ids from R.string under their own names.
 */
package generated.app.res;

import standard.com.mediapad.R;

public final class StringRes {
    public static final int feedback_submit_failed = R.string.feedback_submit_failed;
    public static final int feedback_submit_success = R.string.feedback_submit_success;
}
