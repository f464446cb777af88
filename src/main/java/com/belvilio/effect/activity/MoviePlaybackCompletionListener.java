/*
 * Finishes UninterruptedMoviePlayerActivity when playback completes; it is attached only when the
 * intent asked to exit at the end.
 */
package com.belvilio.effect.activity;

import android.media.MediaPlayer;

final class MoviePlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
	final UninterruptedMoviePlayerActivity activity;

	MoviePlaybackCompletionListener(UninterruptedMoviePlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		activity.finish();
	}
}
