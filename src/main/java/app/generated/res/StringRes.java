/*
 * Copies from R.string the ids of the dialog OK label, the cancelled, done and error status texts,
 * and the Weibo bind success and failure texts.
 */
package app.generated.res;

import standard.com.mediapad.R;

public final class StringRes {
    public static final int dialogOk = R.string.dialogOk;
    public static final int statusCancelled = R.string.statusCancelled;
    public static final int statusDone = R.string.statusDone;
    public static final int statusError = R.string.statusError;
    public static final int weiboBindFailed = R.string.weiboBindFailed;
    public static final int weiboBindSuccess = R.string.weiboBindSuccess;
}
