/*
 * On click, resolves the ancestor named by path through ViewActionUtils.findAncestor and removes
 * it. If that ancestor has an exit animation in its animationOut tag, the animation plays and
 * RemoveViewAnimationListener removes the view at the end. Otherwise the view is removed at once.
 */
package com.belvilio.effect.parser;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.belvilio.effect.ViewIds;
import com.belvilio.effect.interaction.AnalyticsClickListener;

final class RemoveViewClickListener extends AnalyticsClickListener {
	
	private final String path;
	
	RemoveViewClickListener(final String path) {
		this.path = path;
	}

	@Override
	public final void onClickAnalytics(final View v) {
		final View target = ViewActionUtils.findAncestor(v, this.path);
		final Animation moveOut = (Animation) target.getTag(ViewIds.animationOut);
		if (moveOut != null) {
			moveOut.setAnimationListener(
					new RemoveViewAnimationListener(this, target));
			// Clearing first stops any running animation so the exit starts from the beginning.
			target.clearAnimation();
			target.startAnimation(moveOut);
		} else {
			try {
				((ViewGroup) target.getParent()).removeView(target);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
