/*
 * Drives ScanDialog's scan loop: each message 0 starts an autofocus while scanning and schedules
 * the next message, so the chain ends only when the dialog's camera is null.
 */
package standard.com.mediapad.dialog;

import android.os.Handler;
import android.os.Message;

final class FocusHandler extends Handler 
{
    final ScanDialog scanner;
    
    FocusHandler(ScanDialog scannerDialog) {
        scanner = scannerDialog;
    }

    // re-triggers autofocus every two seconds while the camera is open
    @Override
    public final void handleMessage(Message message) {
        if ((message.what == 0) && (scanner.camera != null)) {
            // When not scanning, focus is skipped but the message is still rescheduled, so a
            // rescan resumes focusing without a new chain.
            if (scanner.scanning)
                scanner.camera.autoFocus(new AutoFocusListener(this));
            scanner.focusHandler.sendEmptyMessageDelayed(0, 2000);
        }
    }
}
