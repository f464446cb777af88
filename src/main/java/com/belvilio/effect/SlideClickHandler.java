/*
 * Handles a click on a slide thumbnail by showing that thumbnail's highlighted image, putting the
 * other thumbnails back to their normal image, and switching the flipper to the slide index stored
 * on the clicked view. First, if tapGroup carries a tapOverlay tag, two clicks less than 300 ms
 * apart hide that overlay and end the call without changing slides.
 */
package com.belvilio.effect;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import com.belvilio.effect.interaction.AnalyticsClickListener;
import com.belvilio.effect.share.Logger;

import java.io.File;
import java.util.List;

import org.json.JSONArray;

final class SlideClickHandler extends AnalyticsClickListener {
	private long lastClickTime;
	/**
	 * Each view may carry an imagePaths list where index 0 is its normal image and index 1 its
	 * highlighted one, both relative to basePath.
	 */
	private final List slideViews;
	private final View selectedView;
	private final String basePath;
	private final JSONArray slides;
	private final ViewFlipper flipper;
	private final ViewGroup tapGroup;
	private final Context context;

	SlideClickHandler(ViewGroup tapGroup, List slideViews, View selectedView, Context context, String basePath, JSONArray slides, ViewFlipper flipper) {
		this.tapGroup = tapGroup;
		this.slideViews = slideViews;
		this.selectedView = selectedView;
		this.context = context;
		this.basePath = basePath;
		this.slides = slides;
		this.flipper = flipper;
		this.lastClickTime = 0;
	}

	@Override
	public final void onClickAnalytics(View view) {
		int i = 0;
		if (this.tapGroup.getTag(ViewIds.tapOverlay) != null) {
			View tapOverlay = (View) this.tapGroup.getTag(ViewIds.tapOverlay);
			// A value of -1, or a missing tag, marks an empty slot; the current click fills the
			// first empty slot.
			long firstTapTime = tapOverlay.getTag(ViewIds.firstTapTime) == null ? -1 : ((Long) tapOverlay.getTag(ViewIds.firstTapTime)).longValue();
			long secondTapTime = tapOverlay.getTag(ViewIds.secondTapTime) == null ? -1 : ((Long) tapOverlay.getTag(ViewIds.secondTapTime)).longValue();
			this.lastClickTime = System.currentTimeMillis();
			if (firstTapTime == -1) {
				firstTapTime = this.lastClickTime;
			} else if (secondTapTime == -1) {
				secondTapTime = this.lastClickTime;
			}
			if (!(firstTapTime == -1 || secondTapTime == -1 || secondTapTime >= firstTapTime)) {
				long j = firstTapTime;
				firstTapTime = secondTapTime;
				secondTapTime = j;
			}
			// Two taps within 300 ms hide the overlay
			if (firstTapTime != -1 && secondTapTime != -1) {
				if (secondTapTime - firstTapTime < 300) {
					tapOverlay.setTag(ViewIds.firstTapTime, Long.valueOf(-1));
					tapOverlay.setTag(ViewIds.secondTapTime, Long.valueOf(-1));
					tapOverlay.setVisibility(View.INVISIBLE);
					return;
				}
				// Slower pairs slide forward: clicks at 1000 and 1500 ms keep 1500 as the first
				// tap and clear the second, so the next click is measured from 1500.
				tapOverlay.setTag(ViewIds.firstTapTime, Long.valueOf(secondTapTime));
				tapOverlay.setTag(ViewIds.secondTapTime, Long.valueOf(-1));
			} else {
				tapOverlay.setTag(ViewIds.firstTapTime, Long.valueOf(firstTapTime));
				tapOverlay.setTag(ViewIds.secondTapTime, Long.valueOf(secondTapTime));
			}
		}
		while (i < this.slideViews.size()) {
			View slideView = (View) this.slideViews.get(i);
			// Views with fewer than two paths, or with no imagePaths tag, are left unchanged.
			if (!(slideView.getTag(ViewIds.imagePaths) == null || slideView.equals(this.selectedView))) {
				List list = (List) slideView.getTag(ViewIds.imagePaths);
				if (list.size() > 1) {
					PageViewBuilder.loadBackground(slideView, new StringBuilder(String.valueOf(this.basePath)).append(File.separator).append((String) list.get(0)).toString());
				}
			}
			i++;
		}
		if (this.selectedView.getTag(ViewIds.imagePaths) != null) {
			List selectedImagePaths = (List) this.selectedView.getTag(ViewIds.imagePaths);
			if (selectedImagePaths.size() > 1) {
				PageViewBuilder.loadBackground(this.selectedView, new StringBuilder(String.valueOf(this.basePath)).append(File.separator).append((String) selectedImagePaths.get(1)).toString());
			}
		}
		// The clicked view must carry an Integer slideIndex tag, which is used as the flipper
		// child position.
		i = ((Integer) view.getTag(ViewIds.slideIndex)).intValue();
		Logger.info(new StringBuilder("Length:").append(this.slides.length()).toString());
		this.flipper.setDisplayedChild(i);
	}
}
