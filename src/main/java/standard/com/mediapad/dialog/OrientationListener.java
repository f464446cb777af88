/*
 * Forwards orientation changes from the orientation sensor to ScanDialog.setPreviewRotation, but
 * only while the dialog is showing.
 */
package standard.com.mediapad.dialog;

final class OrientationListener implements
        standard.com.mediapad.orientation.OrientationListener 
{
    OrientationListener(ScanDialog scanDialog) {
        dialog = scanDialog;
    }
    
    final ScanDialog dialog;
    
    @Override
    public final void onOrientationChanged(int orientation) {
        if (dialog.isShowing()) {
            dialog.setPreviewRotation(orientation);
        }
    }
}
