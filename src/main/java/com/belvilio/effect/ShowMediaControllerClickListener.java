/*
 * On click, attaches a new MediaController to the video view and adds the held RelativeLayout to
 * the container.
 */
package com.belvilio.effect;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.belvilio.effect.interaction.AnalyticsClickListener;
import com.belvilio.effect.view.CustomerVideoView;
import android.widget.MediaController;

final class ShowMediaControllerClickListener extends AnalyticsClickListener {
	private final CustomerVideoView videoView;
	private final Context context;
	private final ViewGroup container;
	private final RelativeLayout layout;

	ShowMediaControllerClickListener(CustomerVideoView customerVideoView,
			Context context, ViewGroup viewGroup, RelativeLayout relativeLayout) {
		videoView = customerVideoView;
		this.context = context;
		container = viewGroup;
		layout = relativeLayout;
	}

	@Override
	public final void onClickAnalytics(View view) {
		videoView.setMediaController(new MediaController(context));
		// ViewGroup.addView throws IllegalStateException for a child that already has a parent.
		// The layout must therefore be detached at this point, as RemoveLayoutClickListener or
		// RemoveLayoutOnCompleteCallback leave it.
		container.addView(layout);
	}
}
