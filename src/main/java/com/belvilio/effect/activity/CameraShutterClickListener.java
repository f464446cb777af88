/*
 * Drives mCameraActivity's flip button as a two-step control keyed on activity.pictureTaken. The
 * first click starts autofocus with a ShutterFocusCallback, which stores a path in
 * activity.focusInfo. It then sets pictureTaken and swaps the icons so the flip button shows share
 * and the share button shows retake. Later clicks open the share dialog positioned from the
 * preview container and the button, with sizes scaled by activity.scale.
 */
package com.belvilio.effect.activity;

import android.view.View;

import com.belvilio.effect.DrawableIds;
import com.belvilio.effect.ShareConfig;
import com.belvilio.effect.util.Logger;

final class CameraShutterClickListener implements View.OnClickListener {
	final mCameraActivity activity;

	CameraShutterClickListener(final mCameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		// Nothing happens until the overlay bitmap has loaded.
		if (null != activity.overlay.bitmap) {
			if (!activity.pictureTaken) {
				Logger.action("takepic");
				activity.camera = activity.preview.getCamera();
				if (null != activity.camera && activity.preview.isPreviewFlag()) {
					activity.preview.autoFocus(new ShutterFocusCallback(this));
				}
				// pictureTaken becomes true even when autofocus was skipped for a null camera or
				// an unset preview flag.
				activity.pictureTaken = true;
				activity.flipButton.setImageResource(DrawableIds.shareIcon);
				activity.shareButton.setImageResource(DrawableIds.retakeIcon);
			} else {
				Logger.action("share");
				if (!activity.shareDialog.isShowing()) {
					final int[] location = new int[2];
					activity.flipButton.getLocationInWindow(location);
					// dialog height grows with each enabled share item
					int i = 160;
					// The first item replaces 160 with 205, and each other enabled item adds 45;
					// first plus second enabled gives 250.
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
					// For example, with scale 1.5 and i 250, the offset is 375. A container top of
					// 100, height of 1000 and button top of 20 then give y = 100 + 1000 - 375 + 20
					// = 745.
					activity.shareDialog.showDialog(location[0] - mCameraActivity.scaleSize(65, activity.scale),
							activity.previewContainer.getTop() + activity.previewContainer.getHeight()
									- (int) (i * activity.scale) + activity.flipButton.getTop(), activity.overlay.bitmap,
							activity.focusInfo, activity.shareContent);
				}
			}
		}
	}
}
