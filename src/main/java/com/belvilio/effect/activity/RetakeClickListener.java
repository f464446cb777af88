/*
 * Restarts the camera preview on click, but only when a camera exists and the preview flag is off.
 * It then clears previewStopped, restores the capture icon, sets the flag and logs a retake event.
 */
package com.belvilio.effect.activity;

import android.view.View;

import com.belvilio.effect.DrawableIds;
import com.belvilio.effect.share.EventLogger;

final class RetakeClickListener implements View.OnClickListener {
	final CameraActivity_bak activity;
	RetakeClickListener(CameraActivity_bak cameraActivity) {
		activity = cameraActivity;	
	}

	@Override
	public final void onClick(View v) {
		activity.camera = activity.preview.getCamera();
		if(activity.camera != null && !activity.preview.isPreviewFlag()){
			activity.camera.startPreview();
			activity.previewStopped = false;
			activity.captureButton.setImageResource(DrawableIds.captureButtonIcon);
			activity.preview.setPreviewFlag(true);
			EventLogger.action("rePic");
		}
	}
}
