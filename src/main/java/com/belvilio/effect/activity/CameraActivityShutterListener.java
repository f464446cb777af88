/*
 * Drives the capture button as a two-step control keyed on activity.previewStopped. The first
 * click starts autofocus with a ShutterFocusCallbackCamera, which later stores a path in
 * activity.imageUrl. It then marks the preview stopped and swaps the capture and flash icons to
 * share and retake. Later clicks open the share dialog near the button.
 * CameraActivitySwitchListener clears the flag again on retake.
 */
package com.belvilio.effect.activity;

import android.view.View;

import com.belvilio.effect.DrawableIds;
import com.belvilio.effect.ShareConfig;
import com.belvilio.effect.util.Logger;

final class CameraActivityShutterListener implements View.OnClickListener {
	final CameraActivity activity;

	CameraActivityShutterListener(final CameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		// Clicks do nothing until the overlay bitmap has been loaded.
		if (null != activity.overlayView.bitmap) {
			if (!activity.previewStopped) {
				Logger.action("takepic");
				activity.camera = activity.preview.getCamera();
				if (null != activity.camera && activity.preview.isPreviewFlag()) {
					activity.preview.autoFocus(new ShutterFocusCallbackCamera(this));
				}
				// The state flips even when autofocus was skipped because the camera was null or
				// the preview flag was off.
				activity.previewStopped = true;
				activity.captureButton.setImageResource(DrawableIds.shareIcon);
				activity.flashButton.setImageResource(DrawableIds.retakeIcon);
			} else {
				Logger.action("share");
				if (!activity.shareDialog.isShowing()) {
					final int[] location = new int[2];
					activity.captureButton.getLocationInWindow(location);
					// dialog height grows with each enabled share item
					int i = 160;
					// The first item replaces the base 160 with 205, and each other enabled item
					// adds 45. For example, first and third enabled gives 250, so y is 1152 - 250
					// = 902; none enabled gives 992, and all six give 430, so y is 722.
					if (ShareConfig.firstShareItem) {
						i = 205;
					}
					if (ShareConfig.secondShareItem) {
						i += 45;
					}
					if (ShareConfig.thirdShareItem) {
						i += 45;
					}
					if (ShareConfig.fourthShareItem) {
						i += 45;
					}
					if (ShareConfig.fifthShareItem) {
						i += 45;
					}
					if (ShareConfig.sixthShareItem) {
						i += 45;
					}
					// The x position is 65 left of the capture button's window x, and imageUrl is
					// whatever the focus callback stored, possibly still unset.
					activity.shareDialog.showDialog(location[0] - 65, 1152 - i, activity.overlayView.bitmap, activity.imageUrl, activity.content);
				}
			}
		}
	}
}
