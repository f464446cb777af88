/*
 * Dialog button handler that hides the image preview and clears imagePath, so later sends and
 * posts that read imagePath carry an empty path.
 */
package com.belvilio.effect.weibo;

import android.content.DialogInterface;
import android.view.View;

final class HideImageListener implements DialogInterface.OnClickListener {

	final ShareActivity activity;

	HideImageListener(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.imageContainer.setVisibility(View.GONE);
	    activity.imagePath = "";
	}
}
