/*
 * Closes the camera screen on click by logging the action and refreshing activity.camera from the
 * preview. It cancels autofocus only when a camera exists and the preview flag is set, then
 * finishes the activity.
 */
package com.belvilio.effect.activity;

import android.view.View;

import com.belvilio.effect.AnimRes;
import com.belvilio.effect.util.Logger;

final class CameraActivityCancelListener implements View.OnClickListener {
	final CameraActivity activity;

	CameraActivityCancelListener(final CameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		Logger.action("cancel");
		activity.camera = activity.preview.getCamera();
		if (null != activity.camera && activity.preview.isPreviewFlag()) {
			activity.preview.cancelAutoFocus();
		}
		// overridePendingTransition has to come straight after finish() so the close animations
		// replace the default exit transition.
		activity.finish();
		activity.overridePendingTransition(AnimRes.closeEnter, AnimRes.closeExit);
	}
}
