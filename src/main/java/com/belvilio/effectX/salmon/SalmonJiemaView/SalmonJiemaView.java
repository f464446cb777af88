/*
 * Toggles a foreground view over a background view. Both are added only when both are set; the
 * foreground starts hidden, a tap on the background shows it and a tap on the foreground hides it.
 */
package com.belvilio.effectX.salmon.SalmonJiemaView;

import android.content.Context;
import android.view.View;

import com.belvilio.effectX.salmon.views.SalmonAbsoluteLayout;

public class SalmonJiemaView extends SalmonAbsoluteLayout {
	
	public View backgroundView;
	public View foregroundView;
	public boolean userInteractionEnabled;
	
	public SalmonJiemaView(Context context) {
		super(context);
	}

	@Override
	public void function() {
		if (backgroundView != null && foregroundView != null){
			// Adding the background first puts the foreground above it.
			addView(backgroundView);
			addView(foregroundView);

			// 开始前不可见
			foregroundView.setVisibility(View.GONE);

			// 背景view有单击事件,那么前景可见
			backgroundView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					foregroundView.setVisibility(View.VISIBLE);
				}
			});
			
			// 前景view有单击事件,那么前景不可见
			foregroundView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					foregroundView.setVisibility(View.GONE);
				}
			});
		}
	}

}
