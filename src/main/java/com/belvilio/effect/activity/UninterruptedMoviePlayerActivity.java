/*
 * Plays a video file in a full-window RelativeLayout built in code. The file path comes from the
 * intent extra "videoName". The VideoView is centred with a MediaController, and a close button
 * sits in the top-right corner. If the extra "exitWhenFinish" is true, the activity finishes when
 * playback completes. Playback is requested at the end of onCreate, and videoView is kept in a
 * field so configuration changes can rotate it.
 */
package com.belvilio.effect.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.belvilio.effect.DrawableIds;

public class UninterruptedMoviePlayerActivity extends Activity {

	VideoView videoView;



	/**
	 * Android calls this only for configuration changes the activity declares it handles.
	 * setRotation sets an absolute angle, so repeated changes keep the view at 180 degrees rather
	 * than adding rotation.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		System.out.println("UninterruptedMoviePlayerActivity onConfigurationChanged");
		videoView.setRotation(180);
		super.onConfigurationChanged(newConfig);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("UninterruptedMoviePlayerActivity onCreate");

		Intent intent = getIntent();
		String path = intent.getStringExtra("videoName");
		intent.getBooleanExtra("rotateToLandscapeModeAutoPlaying", false);
		boolean ended = intent.getBooleanExtra("exitWhenFinish",false);

		RelativeLayout rl = new RelativeLayout(this);
		videoView = new VideoView(this);
		videoView.setMediaController(new MediaController(this));
		videoView.setVideoPath(path);

		// The completion listener is attached only on request; otherwise the activity stays open
		// after the video ends.
		if (ended) {
			videoView.setOnCompletionListener(new MoviePlaybackCompletionListener(this));
		}


		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		rl.addView(videoView, layoutParams);

		ImageButton close = new ImageButton(this);
		close.setBackgroundResource(DrawableIds.closeButton);
		RelativeLayout.LayoutParams lparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Layout margins are in pixels, so the close button sits 10 pixels from the top and right
		// edges.
		lparams.topMargin=10;
		lparams.rightMargin=10;
		lparams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rl.addView(close, lparams);
		close.setOnClickListener(new MovieCloseListener(this));

		setContentView(rl);

		// Playback is requested after the content view is set; VideoView begins once the file is
		// prepared.
		videoView.start();

	}





	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		System.out.println("UninterruptedMoviePlayerActivity onRestoreInstanceState");
		super.onRestoreInstanceState(savedInstanceState);
	}


}
