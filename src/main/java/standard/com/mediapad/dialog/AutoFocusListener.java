/*
 * Completes one focus cycle started by FocusHandler: only after a successful focus, while still
 * scanning and with a camera, it asks for exactly one preview frame for PreviewFrameDecoder.
 */
package standard.com.mediapad.dialog;

import android.hardware.Camera;

final class AutoFocusListener implements Camera.AutoFocusCallback
{
    AutoFocusListener(FocusHandler handler) {
        this.handler = handler;
    }

    final FocusHandler handler;
    
    @Override
    public final void onAutoFocus(boolean successFlag, Camera camera) {
        if ((successFlag) && (handler.scanner.scanning)
                && (camera != null))
            camera.setOneShotPreviewCallback(handler.scanner.previewCallback);
    }
}
