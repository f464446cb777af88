/*
 * Receives the path reported by AutoFocusPreview after autofocus and stores it in
 * CameraActivity.imageUrl, which the shutter listener later passes to the share dialog.
 */
package com.belvilio.effect.activity;

import com.belvilio.effect.view.AutoFocusPreview;

final class ShutterFocusCallbackCamera implements AutoFocusPreview.MyCallback {

	final CameraActivityShutterListener listener;

	ShutterFocusCallbackCamera(final CameraActivityShutterListener listener) {
		this.listener = listener;
	}

	@Override
	public final void method(final String path) {
		listener.activity.imageUrl = path;
	}

}
