/*
 * Toggles between retaking a picture and switching cameras, keyed on activity.previewStopped.
 * After a capture it restarts the preview and restores the switch and shutter icons. Otherwise it
 * flips between the back and front cameras, using the static CameraActivity.typeRemote to remember
 * the side.
 */
package com.belvilio.effect.activity;

import android.hardware.Camera;
import android.view.View;

import com.belvilio.effect.DrawableIds;
import com.belvilio.effect.util.Logger;

final class CameraActivitySwitchListener implements View.OnClickListener {
	final CameraActivity activity;

	CameraActivitySwitchListener(final CameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		if (activity.previewStopped) {
			activity.camera = activity.preview.getCamera();
			// Retake only runs when a camera exists and the preview flag is off; otherwise
			// previewStopped stays true and nothing changes.
			if (null != activity.camera && !activity.preview.isPreviewFlag()) {
				activity.camera.startPreview();
				activity.previewStopped = false;
				activity.flashButton.setImageResource(DrawableIds.switchCameraIcon);
				activity.captureButton.setImageResource(DrawableIds.shutterIcon);
				activity.preview.setPreviewFlag(true);
				Logger.action("rePic");
			}
		} else {
			new Camera.CameraInfo();
			// With fewer than two cameras a click does nothing. typeRemote 1 requests the back
			// camera and becomes 0 only if setCameraType succeeds; any other value requests the
			// front camera and sets 1.
			if (Camera.getNumberOfCameras() >= 2) {
				if (CameraActivity.typeRemote == 1) {
					if (activity.preview.setCameraType(Camera.CameraInfo.CAMERA_FACING_BACK)) {
						CameraActivity.typeRemote = 0;
						activity.previewStopped = false;
					}
				} else {
					if (activity.preview.setCameraType(Camera.CameraInfo.CAMERA_FACING_FRONT)) {
						CameraActivity.typeRemote = 1;
						activity.previewStopped = false;
					}
				}
			}
		}
	}
}
