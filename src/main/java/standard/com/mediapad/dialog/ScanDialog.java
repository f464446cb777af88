/*
 * Runs a QR scanner in a dialog panel. When the preview surface is created, surfaceCreated opens
 * camera 0, sets its display orientation, starts the preview, sets scanning and queues the first
 * FocusHandler message; focus, a one-shot frame and PreviewFrameDecoder then loop until a code is
 * read, which stops the preview and clears scanning. The link button opens a network URL result,
 * rescan restarts the loop, an orientation sensor calls setPreviewRotation while showing, and
 * surfaceDestroyed releases camera and sensor, which also ends the focus chain. Fields are
 * package-visible because these helper classes read and write them.
 */
package standard.com.mediapad.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.MultiFormatReader;

import java.io.IOException;

import app.res.generated.IdRes;
import app.res.generated.LayoutRes;
import app.res.generated.StringRes;
import app.res.generated.StyleRes;
import standard.com.mediapad.download2.Logger;
import standard.com.mediapad.config.LayoutDimens;
import standard.com.mediapad.orientation.OrientationSensor;

public final class ScanDialog extends Dialog implements SurfaceHolder.Callback,
View.OnClickListener 
{
    /**
     * layout is compared with the Configuration orientation constants in onCreate; any other value
     * skips the orientation-specific sizing.
     */
    public ScanDialog(Context context, int layout) {
        super(context, StyleRes.panelDialogTheme);
        context = this.context = context;
        layoutMode = layout;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public final void onClick(View v) {
        if (v == cancelButton)
            cancel();
        else if (v == linkButton) {
            // An empty result means nothing was decoded since show or the last rescan, so the link
            // button does nothing.
            if ("".equals(result))
                return;
            // Only http or https text goes to an ACTION_VIEW intent, and an exception while
            // starting it is ignored; any other text shows a toast.
            if (URLUtil.isNetworkUrl(result))
                try {
                    Uri uri = Uri.parse(result);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(intent);
                } catch (Exception e) {
                }
            else
                Toast.makeText(context, StringRes.invalidLinkMessage,
                        Toast.LENGTH_SHORT).show();
        } else if ((v == rescanButton) && (camera != null) && (!scanning)) {
            // Rescan is accepted only with an open camera that is not scanning, as after a decode
            // stopped the preview; the first focus follows 5000 ms later, and clearing both text
            // and result disables the link button until the next read.
            camera.startPreview();
            scanning = true;
            focusHandler.sendEmptyMessageDelayed(0, 5000L);
            resultText.setText("");
            result = "";
        }
    }

    @Override
    public final void onContentChanged() {
        Logger.logError("onContentChanged");
        super.onContentChanged();
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.scanDialog);

        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();

        // Per-orientation animation and one overridden window dimension, fixed gravity, and the
        // background behind the dialog dimmed by half.
        if (layoutMode == Configuration.ORIENTATION_LANDSCAPE) {
            window.setWindowAnimations(StyleRes.landscapePanelAnimation);
            attributes.height = -1;
        } else if (layoutMode == Configuration.ORIENTATION_PORTRAIT) {
            window.setWindowAnimations(StyleRes.portraitPanelAnimation);
            attributes.width = -1;
        }
        attributes.gravity = 51;
        attributes.dimAmount = 0.5F;
        window.setAttributes(attributes);

        // Kept as a plain View because the two modes read its layout params as different types
        // below.
        cancelButton = findViewById(IdRes.scanCancelButton);
        cancelButton.setOnClickListener(this);
        linkButton = ((Button) findViewById(IdRes.scanLinkButton));
        linkButton.setOnClickListener(this);
        rescanButton = ((Button) findViewById(IdRes.scanRescanButton));
        rescanButton.setOnClickListener(this);
        resultText = ((TextView) findViewById(IdRes.scanResultText));

        previewView = ((SurfaceView) findViewById(IdRes.scanPreviewSurface));
        previewHolder = previewView.getHolder();
        // This callback drives camera setup: surfaceCreated and surfaceDestroyed open and release
        // the camera with the preview surface.
        previewHolder.addCallback(this);
        previewHolder.setType(3);

        setCanceledOnTouchOutside(true);

        TextView titleView = (TextView) findViewById(IdRes.scanTitleText);
        TextView textView = (TextView) findViewById(IdRes.scanHintText);
        LinearLayout.LayoutParams previewLayoutParams = (LinearLayout.LayoutParams) previewView
                .getLayoutParams();
        LinearLayout.LayoutParams resultLayoutParams = (LinearLayout.LayoutParams) resultText
                .getLayoutParams();
        LinearLayout.LayoutParams linkLayoutParams = (LinearLayout.LayoutParams) linkButton
                .getLayoutParams();
        LinearLayout.LayoutParams rescanLayoutParams = (LinearLayout.LayoutParams) rescanButton
                .getLayoutParams();
        LinearLayout root_layout = (LinearLayout) findViewById(IdRes.scanRootLayout);

        // The modes expect different layout resources: landscape reads the container as
        // RelativeLayout and the cancel button's params as RelativeLayout params, portrait reads
        // the container as LinearLayout and the title's params as RelativeLayout params, so a
        // layout change must keep these casts in step or ClassCastException follows.
        if (layoutMode == Configuration.ORIENTATION_LANDSCAPE) {
            RelativeLayout.LayoutParams cancelButtonLayoutParams;
            RelativeLayout container_layout = (RelativeLayout) findViewById(IdRes.scanContainerLayout);
            LinearLayout.LayoutParams containerLayout = (LinearLayout.LayoutParams) container_layout
                    .getLayoutParams();

            LinearLayout.LayoutParams titleLayoutParams = (LinearLayout.LayoutParams) titleView
                    .getLayoutParams();
            titleLayoutParams.bottomMargin = LayoutDimens.scanTitleBottomMargin;
            titleLayoutParams.topMargin = LayoutDimens.scanTitleTopMargin;

            containerLayout.width = LayoutDimens.scanContainerWidth;

            LinearLayout.LayoutParams textLayoutParams = (LinearLayout.LayoutParams) textView
                    .getLayoutParams();
            textLayoutParams.bottomMargin = LayoutDimens.scanHintBottomMargin;

            resultLayoutParams.bottomMargin = LayoutDimens.scanResultBottomMarginLandscape;
            resultLayoutParams.topMargin = LayoutDimens.scanResultTopMargin;

            linkLayoutParams.rightMargin = LayoutDimens.scanLinkRightMargin;
            rescanLayoutParams.leftMargin = LayoutDimens.scanRescanLeftMargin;

            container_layout.setPadding(LayoutDimens.scanContainerPaddingLeft,
                    LayoutDimens.scanContainerPaddingTop, LayoutDimens.scanContainerPaddingRight, 0);
            root_layout.setPadding(LayoutDimens.scanRootPaddingLeft, 0,
                    LayoutDimens.scanRootPaddingRightLandscape, 0);

            cancelButtonLayoutParams = (RelativeLayout.LayoutParams) cancelButton.getLayoutParams();
            cancelButtonLayoutParams.width = LayoutDimens.scanCancelWidth;
            cancelButtonLayoutParams.height = LayoutDimens.scanCancelHeight;
        } else if (layoutMode == Configuration.ORIENTATION_PORTRAIT) {
            RelativeLayout cancelButtonLayout;
            RelativeLayout.LayoutParams scanFlagLayout;
            LinearLayout containerLayout = (LinearLayout) findViewById(IdRes.scanContainerLayout);
            LinearLayout.LayoutParams containerLayout2 = (LinearLayout.LayoutParams) containerLayout
                    .getLayoutParams();

            RelativeLayout.LayoutParams titleLayoutParams2 = (RelativeLayout.LayoutParams) titleView
                    .getLayoutParams();
            titleLayoutParams2.bottomMargin = LayoutDimens.scanTitleBottomMargin;
            titleLayoutParams2.topMargin = LayoutDimens.scanTitleTopMargin;

            containerLayout2.height = LayoutDimens.scanContainerHeight;

            resultLayoutParams.bottomMargin = LayoutDimens.scanResultBottomMarginPortrait;
            linkLayoutParams.bottomMargin = LayoutDimens.scanLinkBottomMargin;

            // This variable holds the view found by scanFrameLayout, not the cancel button.
            cancelButtonLayout = (RelativeLayout) findViewById(IdRes.scanFrameLayout);
            LinearLayout.LayoutParams cancelButtonLayoutParams = (LinearLayout.LayoutParams) cancelButtonLayout
                    .getLayoutParams();
            cancelButtonLayoutParams.height = LayoutDimens.scanFrameHeight;
            cancelButtonLayoutParams.leftMargin = LayoutDimens.scanFrameLeftMargin;

            cancelButtonLayout.setPadding(0, LayoutDimens.scanFramePaddingTop, 0, 0);
            scanFlagLayout = (RelativeLayout.LayoutParams) findViewById(IdRes.scanFlagView)
                    .getLayoutParams();
            scanFlagLayout.bottomMargin = LayoutDimens.scanFlagBottomMargin;

            containerLayout.setPadding(LayoutDimens.scanContainerPaddingLeft,
                    LayoutDimens.scanContainerPaddingTop, LayoutDimens.scanContainerPaddingRight, 0);
            root_layout.setPadding(0, 0, LayoutDimens.scanRootPaddingRightPortrait, 0);

            LinearLayout.LayoutParams cancelButtonLayoutParams2 = (LinearLayout.LayoutParams) cancelButton
                    .getLayoutParams();
            cancelButtonLayoutParams2.width = LayoutDimens.scanCancelWidth;
            cancelButtonLayoutParams2.height = LayoutDimens.scanCancelHeight;
        }
        // Sizes from here on apply in every mode, including a layoutMode that matches neither
        // orientation.
        titleView.setTextSize(0, LayoutDimens.scanTitleTextSize);

        previewLayoutParams.width = LayoutDimens.scanPreviewWidth;
        previewLayoutParams.height = LayoutDimens.scanPreviewHeight;

        resultText.setTextSize(0, LayoutDimens.scanResultTextSize);

        linkLayoutParams.height = LayoutDimens.scanLinkHeight;
        linkButton.setPadding(LayoutDimens.scanLinkPaddingLeft, 0, 0, 0);
        linkButton.setTextSize(0, LayoutDimens.scanLinkTextSize);

        rescanLayoutParams.height = LayoutDimens.scanRescanHeight;
        rescanButton.setPadding(LayoutDimens.scanRescanPaddingLeft, 0, 0, 0);
        rescanButton.setTextSize(0, LayoutDimens.scanRescanTextSize);

        textView.setTextSize(0, LayoutDimens.scanHintTextSize);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public final void show() {
        // Clearing result on each show keeps a code read before the dialog was hidden from being
        // opened; resultText itself is cleared later in surfaceCreated.
        result = "";
        super.show();
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width,
            int height) {
        Logger.logError("surfaceChanged");
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        // A camera still held is reused; otherwise camera id 0 is opened, and a RuntimeException
        // leaves it null, leading to the toast below.
        if (camera == null) {
            try {
                camera = Camera.open(0);
            } catch (RuntimeException e) {
                camera = null;
            }
        }

        if (camera != null) {
            try {
                camera.setPreviewDisplay(holder);
                // cameraInfo supplies facing and mounting orientation for the rotation math here
                // and in setPreviewRotation.
                cameraInfo = new Camera.CameraInfo();
                Camera.getCameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, cameraInfo);

                // match the preview to the current screen rotation
                Activity activity = (Activity) context;
                int previewRotation = 0;
                // ROTATION_0 or any other value keeps previewRotation at 0.
                switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
                case Surface.ROTATION_90:
                    previewRotation = 90;
                    break;

                case Surface.ROTATION_180:
                    previewRotation = 180;
                    break;

                case Surface.ROTATION_270:
                    previewRotation = 270;
                    break;
                }

                int displayOrientation;
                // Example: a back camera mounted at 90 on a display at ROTATION_90 gives (90 - 90
                // + 360) % 360 = 0, at ROTATION_0 it gives 90; a front camera at 270 with
                // ROTATION_90 gives (360 - 360 % 360) % 360 = 0.
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    // compensate the mirror
                    displayOrientation = (360 - (previewRotation + cameraInfo.orientation)
                            % 360)
                            % 360;
                } else {
                    // back-facing
                    displayOrientation = (cameraInfo.orientation
                            - previewRotation + 360)
                            % 360;
                }
                camera.setDisplayOrientation(displayOrientation);
                camera.startPreview();

                // This state starts the scan loop: scanning enables focus and decoding, and the
                // first FocusHandler message fires 5000 ms later.
                resultText.setText("");
                scanning = true;
                focusHandler.sendEmptyMessageDelayed(0, 5000L);
                // The sensor is made once per camera session; surfaceDestroyed stops and clears
                // it, so the next surface creates a new one.
                if (orientationSensor == null) {
                    orientationSensor = new OrientationSensor(context);
                    orientationSensor.setListener(new OrientationListener(this));
                }
            } catch (IOException e) {
                // A failed setPreviewDisplay releases the camera so the next surfaceCreated opens
                // it afresh; no toast is shown on this path.
                camera.release();
                camera = null;
            }
        } else
            Toast.makeText(context, StringRes.cameraUnavailableMessage, Toast.LENGTH_SHORT)
                    .show();
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        // Nulling the camera also ends the FocusHandler chain, which stops rescheduling once it
        // finds camera null.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        scanning = false;
        if (orientationSensor != null) {
            orientationSensor.stop();
            orientationSensor = null;
        }
    }

    private SurfaceView previewView;

    private SurfaceHolder previewHolder;

    /**
     * Set in surfaceCreated and cleared in surfaceDestroyed or after a failed setPreviewDisplay;
     * FocusHandler, rescan and setPreviewRotation test it for null.
     */
    Camera camera;

    private Camera.CameraInfo cameraInfo;

    /**
     * Last decoded text, written by PreviewFrameDecoder; empty means there is nothing to open.
     */
    String result = "";

    TextView resultText;

    private View cancelButton;

    private Button linkButton;

    private Button rescanButton;

    /**
     * True while the preview runs and a code is still sought; AutoFocusListener and FocusHandler
     * check it, PreviewFrameDecoder clears it on a hit.
     */
    boolean scanning;

    /**
     * Created with the dialog, so its messages run on the looper of the constructing thread.
     */
    Handler focusHandler = new FocusHandler(this);

    Camera.PreviewCallback previewCallback = new PreviewFrameDecoder(this);

    int layoutMode;

    Context context;

    /**
     * Built lazily by PreviewFrameDecoder on the first frame and then kept.
     */
    MultiFormatReader reader;
    private OrientationSensor orientationSensor;

    /**
     * Called by OrientationListener while showing; orientation 1, 2 and 3 map to 90, 180 and 270
     * degrees and anything else to 0, then the surfaceCreated formula applies, e.g. a back camera
     * at 90 with orientation 3 gives (90 - 270 + 360) % 360 = 180.
     */
    public final void setPreviewRotation(int orientation) {
        Camera camera = this.camera;
        try {
            if (camera != null) {
                int previewRotation = 0;
                switch (orientation) {
                case 1:
                    previewRotation = 90;
                    break;
                    
                case 2:
                    previewRotation = 180;
                    break;

                case 3:
                    previewRotation = 270;
                    break;
                }

                int displayOrientation;
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    // compensate the mirror
                    displayOrientation = (360 - (previewRotation + cameraInfo.orientation)
                            % 360)
                            % 360;
                } else {
                    // back-facing
                    displayOrientation = (cameraInfo.orientation
                            - previewRotation + 360)
                            % 360;
                }
                // The preview is stopped before the orientation changes and started again
                // afterwards; any exception is printed, not rethrown.
                camera.stopPreview();
                camera.setDisplayOrientation(displayOrientation);
                camera.startPreview();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
