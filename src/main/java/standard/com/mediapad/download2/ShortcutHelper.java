/*
 * Sends the launcher's install and uninstall shortcut broadcasts. shortcutIntent gives both the
 * same name, the app's label, and the same target, the package's launch intent; only addShortcut
 * adds the icon.
 */
package standard.com.mediapad.download2;

import android.content.Context;
import android.content.Intent;

/**
 * Puts the app's launcher shortcut on the home screen or takes it away.
 */
public final class ShortcutHelper {
    private final Context context;

    public ShortcutHelper(Context context) {
        this.context = context;
    }

    public void addShortcut() {
        Intent intent = shortcutIntent("com.android.launcher.action.INSTALL_SHORTCUT");
        // false asks the launcher not to create a second shortcut when one with this name already
        // exists.
        intent.putExtra("duplicate", false);
        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(context, context.getApplicationInfo().icon));
        context.sendBroadcast(intent);
    }

    public void removeShortcut() {
        context.sendBroadcast(shortcutIntent("com.android.launcher.action.UNINSTALL_SHORTCUT"));
    }

    private Intent shortcutIntent(String action) {
        Intent intent = new Intent(action);
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
                context.getApplicationInfo().loadLabel(context.getPackageManager()).toString());
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT,
                context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        return intent;
    }
}
