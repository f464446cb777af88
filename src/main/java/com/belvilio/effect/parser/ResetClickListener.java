/*
 * Starts a fresh round when the start button is tapped: it hides the start overlay, clears
 * EffectConfig.enabled, removes every image placed in the scene layer and zeroes the shared grid.
 */
package com.belvilio.effect.parser;

import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;

import com.belvilio.effect.interaction.AnalyticsClickListener;
import com.belvilio.effect.parser.view.SalmonCombinationImageView;
import com.belvilio.effect.share.EffectConfig;

final class ResetClickListener extends AnalyticsClickListener {
	
	private final AbsoluteLayout overlay;
	private final AbsoluteLayout parentLayout;
	private final LinearLayout contentLayer;
	
	ResetClickListener(AbsoluteLayout start, AbsoluteLayout parent, LinearLayout content) {
		overlay = start;
		parentLayout = parent;
		contentLayer = content;
	}
	
	@Override
	public final void onClickAnalytics(View v) {
		overlay.setVisibility(View.GONE);
		EffectConfig.enabled = false;
		// The floating layer is already a child of parentLayout, so it has to be removed before
		// addView, or that call throws IllegalStateException.
		parentLayout.removeAllViews();
		parentLayout.addView(contentLayer);
		contentLayer.setVisibility(View.INVISIBLE);
		for (int m = 0; m < SalmonCombinationImageView.gridHeight; m++) {
			for (int n = 0; n < SalmonCombinationImageView.gridWidth; n++) {
				SalmonCombinationImageView.grid[m][n] = 0;
			}
		}
	}

}
