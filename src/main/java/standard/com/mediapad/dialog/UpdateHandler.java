/*
 * Keeps a ShareMenuDialog reference and hands every message to the default Handler behaviour,
 * doing nothing further.
 */
package standard.com.mediapad.dialog;

import android.os.Handler;
import android.os.Message;

final class UpdateHandler extends Handler
{
    final ShareMenuDialog owner;
    
    UpdateHandler(ShareMenuDialog shareMenuDialog) {
        owner = shareMenuDialog;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
    }
}
