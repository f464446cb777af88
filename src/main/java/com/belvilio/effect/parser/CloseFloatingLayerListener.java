/*
 * Closes the floating thumbnail layer and hides each idle SalmonCombinationImageView directly
 * inside the scene container, the same sweep that ThumbnailClickListener runs when it opens the
 * layer.
 */
package com.belvilio.effect.parser;

import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;

import com.belvilio.effect.interaction.AnalyticsClickListener;
import com.belvilio.effect.parser.view.SalmonCombinationImageView;

final class CloseFloatingLayerListener extends AnalyticsClickListener {
	
	private final LinearLayout floatingLayer;
    private final AbsoluteLayout container;
	
    
	CloseFloatingLayerListener(LinearLayout floatingLayout, AbsoluteLayout absoluteLayout) {
		floatingLayer = floatingLayout;
    	container = absoluteLayout;
	}
	@Override	
	public final void onClickAnalytics(View v) {
		// INVISIBLE keeps the layer's slot in the layout, while the idle images below are set to
		// GONE.
		floatingLayer.setVisibility(View.INVISIBLE);
		int childCount = container.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = container.getChildAt(i);
			if (child instanceof SalmonCombinationImageView
					&& ((SalmonCombinationImageView) child).idle) {
				child.setVisibility(View.GONE);
			}
		}
	}
}
