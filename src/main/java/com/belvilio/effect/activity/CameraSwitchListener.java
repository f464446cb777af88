/*
 * Toggles between retaking and switching cameras for mCameraActivity, keyed on pictureTaken. After
 * a capture it restarts the preview and restores the switch and shutter icons. Otherwise it flips
 * between the back and front cameras, tracked in the static shootMode.
 */
package com.belvilio.effect.activity;

import android.hardware.Camera;
import android.view.View;

import com.belvilio.effect.DrawableIds;
import com.belvilio.effect.util.Logger;

final class CameraSwitchListener implements View.OnClickListener {
	final mCameraActivity activity;

	CameraSwitchListener(final mCameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		if (activity.pictureTaken) {
			activity.camera = activity.preview.getCamera();
			// The retake only runs when a camera exists and the preview flag is off; otherwise
			// pictureTaken stays true.
			if (null != activity.camera && !activity.preview.isPreviewFlag()) {
				activity.camera.startPreview();
				activity.pictureTaken = false;
				activity.shareButton.setImageResource(DrawableIds.switchCameraIcon);
				activity.flipButton.setImageResource(DrawableIds.shutterIcon);
				activity.preview.setPreviewFlag(true);
				Logger.action("rePic");
			}
		} else {
			new Camera.CameraInfo();
			// Single-camera devices ignore the click. shootMode 1 requests the back camera and
			// becomes 0 only if setCameraType succeeds; any other value requests the front camera
			// and sets 1.
			if (Camera.getNumberOfCameras() >= 2) {
				if (mCameraActivity.shootMode == 1) {
					if (activity.preview.setCameraType(Camera.CameraInfo.CAMERA_FACING_BACK)) {
						mCameraActivity.shootMode = 0;
						activity.pictureTaken = false;
					}
				} else {
					if (activity.preview.setCameraType(Camera.CameraInfo.CAMERA_FACING_FRONT)) {
						mCameraActivity.shootMode = 1;
						activity.pictureTaken = false;
					}
				}
			}
		}
	}
}
