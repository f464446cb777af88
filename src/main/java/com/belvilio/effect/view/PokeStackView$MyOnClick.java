package com.belvilio.effect.view;

import android.view.View;
import android.view.animation.AnimationUtils;

/**
 * One image stays expanded; clicking another swaps it in, clicking the expanded one toggles
 * gathering the rest onto it.
 */
class PokeStackView$MyOnClick implements View.OnClickListener {
	final PokeStackView stackView;
	private boolean isSplay = false;
	private long lastClick = 0;

	PokeStackView$MyOnClick(PokeStackView stackView) {
		this.stackView = stackView;
	}

	@Override
	public void onClick(View v) {
		// ignore clicks that follow the previous one within 400 ms
		if (lastClick == 0
				|| (AnimationUtils.currentAnimationTimeMillis() - lastClick) > 400) {
			lastClick = AnimationUtils.currentAnimationTimeMillis();
		} else {
			return;
		}
		if (v instanceof MyImageView) {
			int i = 0;
			int clickIndex = 0;
			int viewIndex = 0;
			for (i = 0; i < stackView.imageViews.size(); i++) {
				if (v == stackView.imageViews.get(i)) {
					clickIndex = i;
				} else if (stackView.view == stackView.imageViews.get(i)) {
					viewIndex = i;
				}
			}
			// Shrink the old expanded image, shift those between, expand the clicked one.
			if (v != stackView.view) {
				if (clickIndex > viewIndex) {
					stackView.scaleToLeft((MyImageView) stackView.view, 1);
					for (i = viewIndex + 1; i < clickIndex; i++) {
						stackView.moveToLeft(stackView.imageViews.get(i));
					}
					stackView.scaleToRight((MyImageView) v, 0);
				} else {
					stackView.scaleToLeft((MyImageView) v, 0);
					for (i = clickIndex + 1; i < viewIndex; i++) {
						stackView.moveToRight(stackView.imageViews.get(i));
					}
					stackView.scaleToRight((MyImageView) stackView.view, 1);
				}
				stackView.view = v;
				return;
			}
			if (isSplay) {
				for (i = 0; i < stackView.imageViews.size(); i++) {
					if (i < clickIndex) {
						stackView.moveBackDwith(stackView.imageViews.get(i), clickIndex - i, 1);
					} else if (i > clickIndex) {
						stackView.moveBackDwith(stackView.imageViews.get(i), -i, 0);
					}
				}
				stackView.ClickImageMove((MyImageView) v, clickIndex, 1);
				isSplay = false;
			} else {
				// Only drawing order changes: earlier images lowest, then later ones from the end,
				// the clicked one on top.
				stackView.removeAllViews();
				for (i = 0; i < clickIndex; i++) {
					stackView.addView(stackView.imageViews.get(i));
				}
				for (i = stackView.imageViews.size() - 1; i > clickIndex; i--) {
					stackView.addView(stackView.imageViews.get(i));
				}
				stackView.addView(stackView.imageViews.get(clickIndex));
				// Earlier images slide right, later ones left, all onto the clicked image's place,
				// then hide.
				for (i = 0; i < stackView.imageViews.size(); i++) {
					if (i < clickIndex) {
						stackView.moveToDwith(stackView.imageViews.get(i), clickIndex - i, 1);
					} else if (i > clickIndex) {
						stackView.moveToDwith(stackView.imageViews.get(i), clickIndex - i, 0);
					}
				}
				stackView.ClickImageMove((MyImageView) v, clickIndex, 0);
				isSplay = true;
			}
		}
	}
}
