/*
 * Layout that, once given a movie url and a target, plays the movie full-size over contentView
 * each time it is clicked. Each click discards any previous player and builds a new one; the view
 * is removed when playback completes, and deAction releases whatever player is still held.
 */
package com.belvilio.effectX.salmon.ButtonWithFullMovie;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.belvilio.effectX.salmon.views.SalmonAbsoluteLayout;
import com.belvilio.effectX.salmon.views.SalmonMediaPlayer;
import com.belvilio.effectX.salmon.views.SalmonVideoView;

public class ButtonWithFullMovie extends SalmonAbsoluteLayout {

	public String urlString;
	public String targetString;
	public boolean autoStartMovie;
	SalmonMediaPlayer salmonMediaPlayer;
	AbsoluteLayout.LayoutParams lp_mediaplayer;
	public ButtonWithFullMovie(Context context) {
		super(context);
	}
	@Override
	public void action() {
		super.action();
	}

	@Override
	public void deAction() {
		super.deAction();
		// Release comes before removing the view, and the field is nulled so a later click or
		// deAction does not release the same player twice.
		if (salmonMediaPlayer != null) {
			salmonMediaPlayer.release();
			salmonMediaPlayer.removeMediaViewFromParent();
			salmonMediaPlayer = null;
		}
	}

	@Override
	public void function() {
		// With either string null or empty no click listener is set, so clicking does nothing.
		if (urlString == null || "".equals(urlString) || targetString == null
				|| "".equals(targetString))
			return;
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (salmonMediaPlayer != null) {
					salmonMediaPlayer.release();
					salmonMediaPlayer.removeMediaViewFromParent();
					salmonMediaPlayer = null;
				}
				salmonMediaPlayer = new SalmonMediaPlayer(context);
				lp_mediaplayer = new LayoutParams(
						LayoutParams.FILL_PARENT,
						LayoutParams.FILL_PARENT, 0, 0);
				salmonMediaPlayer.view.setLayoutParams(lp_mediaplayer);
				salmonMediaPlayer.setExitButtonVisibility(View.VISIBLE);
				salmonMediaPlayer
						.setOnCompeleteCallback(new SalmonVideoView.OnCompeleteCallback() {
					
							@Override
							public void OnCompelete(MediaPlayer mp, String errorMessage) {
								// Completion only removes the view; the held player is released by
								// the next click or by deAction. The field can be null here once
								// deAction has run.
								if (salmonMediaPlayer != null) {
									salmonMediaPlayer.removeMediaViewFromParent();
								}
							}
						});
				// The scheme text may appear anywhere in urlString; a value such as
				// clips/intro.mp4 has neither and is resolved through getFileUrl.
				if (urlString.indexOf("http://") >= 0 || urlString.indexOf("https://") >= 0) {
					salmonMediaPlayer.init(autoStartMovie, urlString, false);
				} else {
					salmonMediaPlayer.init(autoStartMovie,
							getFileUrl(urlString), false);
				}
				contentView.addView(salmonMediaPlayer.view);
			}
		});
	}

}
