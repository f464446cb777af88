/*
 * Receives the path reported by AutoFocusPreview after autofocus and stores it in
 * mCameraActivity.focusInfo, which the shutter listener later passes to the share dialog.
 */
package com.belvilio.effect.activity;

import com.belvilio.effect.view.AutoFocusPreview;

final class ShutterFocusCallback implements AutoFocusPreview.MyCallback {

	final CameraShutterClickListener listener;

	ShutterFocusCallback(final CameraShutterClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final void method(final String path) {
		listener.activity.focusInfo = path;
	}

}
