/*
 * Runs after UpdateChecker fills the cache, showing its version entry in the owner's name view; a
 * missing or empty entry leaves the view unchanged.
 */
package standard.com.mediapad.dialog;

import android.text.TextUtils;

final class VersionTextSetter implements Runnable
{
    VersionTextSetter(UpdateChecker updateChecker) {
        checker = updateChecker;
    }

    final UpdateChecker checker;
    
    @Override
    public final void run() {
        boolean empty = TextUtils.isEmpty((CharSequence) checker.owner.cache
                .get("version"));
        if (!empty)
            checker.owner.nameView.setText((CharSequence) checker.owner.cache
                    .get("version"));
    }
}
