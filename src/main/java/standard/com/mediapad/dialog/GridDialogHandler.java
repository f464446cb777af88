/*
 * Hands every message to the default Handler behaviour; GridDialog's loader uses it only to post
 * AdapterSetter.
 */
package standard.com.mediapad.dialog;

import android.os.Handler;
import android.os.Message;

final class GridDialogHandler extends Handler 
{
    final GridDialog dialog;
    
    GridDialogHandler(GridDialog gridDialog) {
        dialog = gridDialog;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
    }
}
