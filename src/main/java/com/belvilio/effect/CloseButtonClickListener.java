/*
 * On a close-button click, restores the tagged view's background to the first image in its tagged
 * name list, then removes the overlay layout from its container.
 */
package com.belvilio.effect;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import com.belvilio.effect.interaction.AnalyticsClickListener;

import java.io.File;
import java.util.List;

final class CloseButtonClickListener extends AnalyticsClickListener {
	private final View taggedView;
	private final Context context;
	private final String directory;
	private final ViewGroup container;
	private final AbsoluteLayout overlay;

	CloseButtonClickListener(View view, Context context, String str,
			ViewGroup viewGroup, AbsoluteLayout absoluteLayout) {
		taggedView = view;
		this.context = context;
		directory = str;
		container = viewGroup;
		overlay = absoluteLayout;
	}

	@Override
	public final void onClickAnalytics(View view) {
		System.out.println("----closeBtn clicked");
		// The tag holds a list of image file names, joined to the directory with the platform
		// separator. The background is reset only when the list has more than one entry, so a
		// single-image view keeps its current background.
		if (taggedView.getTag(ViewIds.imageNamesTag) != null) {
			List list = (List) taggedView.getTag(ViewIds.imageNamesTag);
			if (list.size() > 1) {
				Context context = this.context;
				PageViewBuilder.loadBackground(taggedView,
						(new StringBuilder(String.valueOf(directory))).append(
								File.separator).append((String) list.get(0))
								.toString());
			}
		}
		// The overlay is removed whether or not a background was reloaded.
		container.removeView(overlay);
	}
}
