/*
 * Logs a cancel event, cancels any pending autofocus when a camera exists and the preview is
 * running, then closes the camera activity.
 */
package com.belvilio.effect.activity;

import android.view.View;

import com.belvilio.effect.AnimRes;
import com.belvilio.effect.share.EventLogger;

final class CancelClickListener implements View.OnClickListener{
	final CameraActivity_bak activity;

	CancelClickListener(CameraActivity_bak cameraActivity) {
		activity = cameraActivity;	
	}

	@Override
	public final void onClick(View v) {
		EventLogger.action("cancel");
		activity.camera = activity.preview.getCamera();
		if(activity.camera != null && activity.preview.isPreviewFlag())
			activity.preview.cancelAutoFocus();
		activity.finish();
		// This comes after finish so the close animations replace the default exit transition.
		activity.overridePendingTransition(AnimRes.closeEnter,AnimRes.closeExit);
	}
}
