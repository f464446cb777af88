/*
 * On click, swaps the clicked view's background to the second image in its tagged name list and
 * adds the overlay to the container. This mirrors the close, image and mask listeners, which
 * restore the first image and remove the overlay.
 */
package com.belvilio.effect;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import com.belvilio.effect.interaction.AnalyticsClickListener;

import java.io.File;
import java.util.List;

final class NextItemClickListener extends AnalyticsClickListener {
	private final Context context;
	private final String directory;
	private final ViewGroup container;
	private final AbsoluteLayout overlay;

	NextItemClickListener(Context context, String str, ViewGroup viewGroup,
			AbsoluteLayout absoluteLayout) {
		this.context = context;
		directory = str;
		container = viewGroup;
		overlay = absoluteLayout;
	}

	@Override
	public final void onClickAnalytics(View view) {
		// The name list needs at least two entries for index 1 to exist; otherwise only the
		// overlay is added.
		if (view.getTag(ViewIds.imageNamesTag) != null) {
			List list = (List) view.getTag(ViewIds.imageNamesTag);
			if (list.size() > 1) {
				Context context = this.context;
				PageViewBuilder.loadBackground(view,
						(new StringBuilder(String.valueOf(directory))).append(
								File.separator).append((String) list.get(1))
								.toString());
			}
		}
		container.addView(overlay);
	}
}
