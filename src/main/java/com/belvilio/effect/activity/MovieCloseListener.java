/*
 * Closes UninterruptedMoviePlayerActivity when its close button is clicked.
 */
package com.belvilio.effect.activity;

import android.view.View;

final class MovieCloseListener implements View.OnClickListener {
	final UninterruptedMoviePlayerActivity activity;

	MovieCloseListener(UninterruptedMoviePlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
