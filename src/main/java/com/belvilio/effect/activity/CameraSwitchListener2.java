/*
 * Switches between the back and front cameras on each click, using the static typeRemote as the
 * current side (1 means front, anything else back). The flag, the capture icon and previewStopped
 * change only when setCameraType reports success.
 */
package com.belvilio.effect.activity;

import android.hardware.Camera.CameraInfo;
import android.view.View;

import com.belvilio.effect.DrawableIds;

final class CameraSwitchListener2 implements View.OnClickListener {
	final CameraActivity_bak activity;
	
	CameraSwitchListener2(CameraActivity_bak cameraActivity) {
		activity = cameraActivity;
	}
	
	@Override
	public final void onClick(View v) {
		// typeRemote is static, so the chosen side is shared by every instance and outlives this
		// activity object.
		if(CameraActivity_bak.typeRemote == 1){
			if(activity.preview.setCameraType(CameraInfo.CAMERA_FACING_BACK)){
				CameraActivity_bak.typeRemote = 0;
				activity.captureButton.setImageResource(DrawableIds.captureButtonIcon);
				activity.previewStopped = false;
			}
		}else{
			if(activity.preview.setCameraType(CameraInfo.CAMERA_FACING_FRONT)){
				CameraActivity_bak.typeRemote = 1;
				activity.captureButton.setImageResource(DrawableIds.captureButtonIcon);
				activity.previewStopped = false;
			}
		}
	}
}
