package com.belvilio.effect.view;

import android.view.View;

/**
 * showDetails runs after the clicked image's move ends; hideDetails runs as it moves back.
 */
public interface PokeStackView$ClickCallBack {
	public void showDetails(View view, int index);

	public void hideDetails(View view, int index);
}
