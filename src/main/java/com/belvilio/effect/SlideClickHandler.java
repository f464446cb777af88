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

/**
 * Handles a tap on a slide thumbnail: double taps on the overlay, swapping thumbnail images, then
 * switching to the tapped slide.
 */
final class SlideClickHandler extends AnalyticsClickListener {
	private long lastClickTime;
	private final List slideViews;
	private final View selectedView;
	private final String basePath;
	private final JSONArray slides;
	private final ViewFlipper flipper;
	private final ViewGroup tapGroup;
	private final Context context;

	SlideClickHandler(ViewGroup viewGroup, List list, View view, Context context, String str, JSONArray jSONArray, ViewFlipper viewFlipper) {
		this.tapGroup = viewGroup;
		this.slideViews = list;
		this.selectedView = view;
		this.context = context;
		this.basePath = str;
		this.slides = jSONArray;
		this.flipper = viewFlipper;
		this.lastClickTime = 0;
	}

	@Override
	public final void onClickAnalytics(View view) {
		int i = 0;
		// Tap times are stored as Long tags on the overlay view, and -1 means no tap is recorded
		// in that slot.
		if (this.tapGroup.getTag(ViewIds.tapOverlay) != null) {
			View view2 = (View) this.tapGroup.getTag(ViewIds.tapOverlay);
			long longValue = view2.getTag(ViewIds.firstTapTime) == null ? -1 : ((Long) view2.getTag(ViewIds.firstTapTime)).longValue();
			long longValue2 = view2.getTag(ViewIds.secondTapTime) == null ? -1 : ((Long) view2.getTag(ViewIds.secondTapTime)).longValue();
			// The new tap fills whichever slot is still -1. The second slot is always reset to -1
			// below, so on entry at most the first slot holds a time.
			this.lastClickTime = System.currentTimeMillis();
			if (longValue == -1) {
				longValue = this.lastClickTime;
			} else if (longValue2 == -1) {
				longValue2 = this.lastClickTime;
			}
			// Order the pair so the later time is second and the difference below is never
			// negative.
			if (!(longValue == -1 || longValue2 == -1 || longValue2 >= longValue)) {
				long j = longValue;
				longValue = longValue2;
				longValue2 = j;
			}
			// Two taps within 300 ms hide the overlay
			if (longValue != -1 && longValue2 != -1) {
				// A fast second tap clears both slots and hides the overlay (INVISIBLE). The slide
				// does not change on this click.
				if (longValue2 - longValue < 300) {
					view2.setTag(ViewIds.firstTapTime, Long.valueOf(-1));
					view2.setTag(ViewIds.secondTapTime, Long.valueOf(-1));
					view2.setVisibility(View.INVISIBLE);
					return;
				}
				// A slow second tap starts a new pair with itself as the first tap.
				view2.setTag(ViewIds.firstTapTime, Long.valueOf(longValue2));
				view2.setTag(ViewIds.secondTapTime, Long.valueOf(-1));
			} else {
				view2.setTag(ViewIds.firstTapTime, Long.valueOf(longValue));
				view2.setTag(ViewIds.secondTapTime, Long.valueOf(longValue2));
			}
		}
		// Every other slide shows image 0 of its imagePaths and the selected one shows image 1.
		// Lists with one entry or fewer are left as they are.
		while (i < this.slideViews.size()) {
			View view3 = (View) this.slideViews.get(i);
			if (!(view3.getTag(ViewIds.imagePaths) == null || view3.equals(this.selectedView))) {
				List list = (List) view3.getTag(ViewIds.imagePaths);
				if (list.size() > 1) {
					PageViewBuilder.loadBackground(view3, new StringBuilder(String.valueOf(this.basePath)).append(File.separator).append((String) list.get(0)).toString());
				}
			}
			i++;
		}
		if (this.selectedView.getTag(ViewIds.imagePaths) != null) {
			List list2 = (List) this.selectedView.getTag(ViewIds.imagePaths);
			if (list2.size() > 1) {
				PageViewBuilder.loadBackground(this.selectedView, new StringBuilder(String.valueOf(this.basePath)).append(File.separator).append((String) list2.get(1)).toString());
			}
		}
		// The clicked view must carry an Integer under slideIndex, and it is used as the flipper
		// child to show.
		i = ((Integer) view.getTag(ViewIds.slideIndex)).intValue();
		Logger.info(new StringBuilder("Length:").append(this.slides.length()).toString());
		this.flipper.setDisplayedChild(i);
	}
}
