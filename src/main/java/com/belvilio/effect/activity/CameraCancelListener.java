/*
 * Closes mCameraActivity on click by logging the action and refreshing activity.camera from the
 * preview. It cancels autofocus only when a camera exists and the preview flag is set, then
 * finishes.
 */
package com.belvilio.effect.activity;

import android.view.View;

import com.belvilio.effect.AnimRes;
import com.belvilio.effect.util.Logger;

final class CameraCancelListener implements View.OnClickListener {
	final mCameraActivity activity;

	CameraCancelListener(final mCameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		Logger.action("cancel");
		activity.camera = activity.preview.getCamera();
		if (null != activity.camera && activity.preview.isPreviewFlag()) {
			activity.preview.cancelAutoFocus();
		}
		// The transition override must directly follow finish() for the close animations to apply
		// to this exit.
		activity.finish();
		activity.overridePendingTransition(AnimRes.closeEnter, AnimRes.closeExit);
	}
}
