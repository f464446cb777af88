/*
 * Opens the share dialog for the photo currently shown in the pager. It looks up the photo's path
 * by pager index and passes it as the key of a KeyValue; a null path does nothing.
 */
package com.belvilio.effect.activity;

import android.view.View;

import com.belvilio.effect.bean.KeyValue;

final class PhotoInfoClickListener implements View.OnClickListener {
	private final PhotoViewNewAct activity;

	PhotoInfoClickListener(final PhotoViewNewAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		final int currentItem = activity.pager.getCurrentItem();
		final String path = (String) activity.pathList.get(currentItem);
		if (null != path) {
			final KeyValue kv = new KeyValue();
			kv.setKey(path);
			final int[] position = new int[2];
			v.getLocationInWindow(position);
			// The dialog is placed 260 left of the button and just below it; for example, a button
			// at (900, 40) with height 60 gives (640, 100).
			activity.shareDialog.showDialog(position[0] - 260, position[1] + v.getHeight(), kv);
		}
	}
}
