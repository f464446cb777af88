/*
 * Receives the preview's focus result and stores its string as the activity's imageUrl, which the
 * share dialog is later given.
 */
package com.belvilio.effect.activity;

import com.belvilio.effect.view.AutoFocusPreview;

final class AutoFocusResultListener implements AutoFocusPreview.MyCallback{
		final TakePicOrShareListener owner;

		AutoFocusResultListener(TakePicOrShareListener takePicOrShareListener) {
			owner = takePicOrShareListener;
		}

		@Override
		public final void method(String focusInfo) {
			owner.activity.imageUrl = focusInfo;
		}
	}
