/*
 * Adds or removes the detail view at index in views when PokeStackView reports show or hide; the
 * view argument is not used, and index must lie within views.
 */
package com.belvilio.effect;

import android.view.View;

import com.belvilio.effect.view.PokeStackView;

import java.util.ArrayList;

final class PokeStackCallback implements PokeStackView.ClickCallBack {
	private final PokeStackView stackView;
	private final ArrayList views;

	PokeStackCallback(PokeStackView stackView, ArrayList views) {
		this.stackView = stackView;
		this.views = views;
	}

	@Override
	public final void hideDetails( View view, int index ) {
		stackView.removeView((View) views.get(index));
	}

	@Override
	public final void showDetails( View view, int index ) {
		stackView.addView((View) views.get(index));
	}
}
