/*
 * Gives the capture button two states, and does nothing unless an overlay bitmap is loaded. The
 * first click starts autofocus, whose result sets imageUrl through AutoFocusResultListener, then
 * marks the preview stopped and shows the share icon. Later clicks open the share dialog near the
 * button.
 */
package com.belvilio.effect.activity;

import android.view.View;

import com.belvilio.effect.DrawableIds;
import com.belvilio.effect.share.EventLogger;

final class TakePicOrShareListener implements View.OnClickListener{
	final CameraActivity_bak activity;

	TakePicOrShareListener(CameraActivity_bak cameraActivity) {
		this.activity = cameraActivity;	
	}
	
	@Override
	public final void onClick(View v) {
		if(activity.overlayView.bitmap != null){	
			if(!activity.previewStopped){
				EventLogger.action("takepic");
				activity.camera = activity.preview.getCamera();
				if(activity.camera != null && activity.preview.isPreviewFlag())
					activity.preview.autoFocus(new AutoFocusResultListener(this));
				
				// The state flips even when autofocus is skipped because there is no camera or the
				// preview is not running.
				activity.previewStopped = true;
				activity.captureButton.setImageResource(DrawableIds.captureButtonShareIcon);
			}else{
				EventLogger.action("share");
				if(!activity.shareDialog.isShowing()){
					int[] location = new int[2];
					activity.captureButton.getLocationInWindow(location);
					// The dialog is placed 210 px left of and 100 px above the button's window
					// position; for example, a button at (900, 600) opens it at (690, 500).
					activity.shareDialog.showDialog(location[0] - 210, location[1] - 100, activity.overlayView.bitmap, activity.imageUrl, activity.content);
				}
			}
		}
	}
}
