package com.belvilio.effect.activity;

import android.view.View;

/**
 * The onClick method does nothing, and the stored activity is never read here.
 */
final class NoOpClickListener implements View.OnClickListener {
	final CameraActivity_bak activity;

	NoOpClickListener(CameraActivity_bak cameraActivity) {
		this.activity = cameraActivity;
	}
	
	@Override
	public final void onClick(View v) {}
}
