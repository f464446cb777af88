/*
 * On click, adds the prebuilt viewTemp to the parent of the ancestor chosen by path, which makes
 * it a sibling of that ancestor. It then plays the animation stored in viewTemp's animationIn tag,
 * if there is one.
 */
package com.belvilio.effect.parser;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.belvilio.effect.ViewIds;
import com.belvilio.effect.interaction.AnalyticsClickListener;

final class ShowViewClickListener extends AnalyticsClickListener {
	
	private final String path;
	
	private final View viewTemp;
	
	ShowViewClickListener(final String path, final View viewTemp) {
		this.path = path;
		this.viewTemp = viewTemp;
	}

	@Override
	public final void onClickAnalytics(final View v) {
		final View target = ViewActionUtils.findAncestor(v, this.path);
		// On a second click viewTemp is already attached, so addView throws and the exception is
		// only printed.
		try {
			((ViewGroup) target.getParent()).addView(this.viewTemp);
			final Animation zoomIn = (Animation) this.viewTemp
					.getTag(ViewIds.animationIn);
			if (zoomIn != null) {
				this.viewTemp.clearAnimation();
				this.viewTemp.startAnimation(zoomIn);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
