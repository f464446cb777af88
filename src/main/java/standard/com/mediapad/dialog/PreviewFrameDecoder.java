/*
 * Decodes a QR code from one camera preview frame, requested by AutoFocusListener after each
 * successful focus. A hit stores the text in ScanDialog.result, shows it after a prefix, stops the
 * preview and clears scanning, which halts the focus-and-decode loop until rescan. A miss changes
 * nothing, so the next focus cycle tries again.
 */
package standard.com.mediapad.dialog;

import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import app.res.generated.StringRes;

final class PreviewFrameDecoder implements Camera.PreviewCallback
{
    final ScanDialog scanner;
    
    PreviewFrameDecoder(ScanDialog scannerDialog) {
        scanner = scannerDialog;
    }

    @Override
    public final void onPreviewFrame(byte[] buffer, Camera camera) {
        // The whole frame is decoded: crop origin 0,0 with the full preview width and height, not
        // mirrored.
        PlanarYUVLuminanceSource cropSource = new PlanarYUVLuminanceSource(buffer,
                camera.getParameters().getPreviewSize().width,
                camera.getParameters().getPreviewSize().height, 0, 0,
                camera.getParameters().getPreviewSize().width,
                camera.getParameters().getPreviewSize().height, false);
        
        cropSource.renderThumbnail();
        BinaryBitmap binaryBitmap = new BinaryBitmap(new com.google.zxing.common.HybridBinarizer(cropSource));

        // The reader is built once and kept on ScanDialog, with hints limiting it to QR codes;
        // decodeWithState reuses those hints on later frames.
        if (scanner.reader == null) {
            scanner.reader = new MultiFormatReader();
            Map<DecodeHintType, Object> hints = new HashMap<DecodeHintType, Object>();
            Collection<BarcodeFormat> formats = new ArrayList<BarcodeFormat>();
            formats.add(BarcodeFormat.QR_CODE);
            hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);

            scanner.reader.setHints(hints);
        }

        Result result = null;
        try {
            result = scanner.reader.decodeWithState(binaryBitmap);
        } catch (com.google.zxing.NotFoundException nfe) {
            // no code found in this frame
        } finally {
            // reset runs after hits and misses alike, so no decoder state from this frame carries
            // into the next.
            scanner.reader.reset();
        }

        if (result != null) {
            scanner.result = result.getText();
            scanner.resultText.setText(scanner.context.getString(StringRes.scanResultPrefix)
                            + scanner.result);
            camera.stopPreview();
            scanner.scanning = false;
        }
    }
}
