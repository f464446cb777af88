/*
 * On click, detaches the held RelativeLayout from its container. Any exception thrown during the
 * removal is caught and ignored, so the click handler returns normally.
 */
package com.belvilio.effect;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.belvilio.effect.interaction.AnalyticsClickListener;

final class RemoveLayoutClickListener extends AnalyticsClickListener {
	private final ViewGroup container;
	private final RelativeLayout layout;

	RemoveLayoutClickListener(ViewGroup viewGroup, RelativeLayout relativeLayout) {
		container = viewGroup;
		layout = relativeLayout;
	}

	@Override
	public final void onClickAnalytics(View view) {
		try {
			container.removeView(layout);
		} catch (Exception e) {
		}
	}
}
