/*
 * Plays a video whose path comes from the launching Intent, in a RelativeLayout with a centered
 * VideoView and a close button at the top right. The close button, the back key and, when the
 * Intent asks for it, the end of playback all finish the activity with the same close transition.
 * The playback position is saved only while the video is playing and is sought back on restore,
 * which relies on onCreate having already created the VideoView.
 */
package com.belvilio.effectX.salmon.act;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.belvilio.effect.AnimRes;
import com.belvilio.effect.DrawableIds;

public class UninterruptedMoviePlayerActivity extends Activity {
	public static final String VIDEO_URL = "video_url";
	public static final String EXIT_WHEN_FINISH = "exit_when_finish";
	VideoView vv;
	

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// The rotation is absolute, not additive, so every configuration change leaves the view at
		// the same 180-degree angle.
		vv.setRotation(180);
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		String videoUri = intent.getStringExtra(VIDEO_URL);
		// Defaults to false when the extra is absent, so the screen stays open after the video
		// ends.
		boolean exitWhenFinish = intent.getBooleanExtra(EXIT_WHEN_FINISH, false);
		// 为视频文件添加media controller
		RelativeLayout videoLayout = new RelativeLayout(this);
		vv = new VideoView(this);
		MediaController controller = new MediaController(this);
		vv.setMediaController(controller);
		vv.setVideoPath(videoUri);
		if (exitWhenFinish) {
			vv.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					finish();
					// Called right after finish() so that the close animations apply to this exit
					// instead of the default transition.
					overridePendingTransition(AnimRes.closeEnter, AnimRes.closeExit);
				}
			});
		}
		RelativeLayout.LayoutParams videoLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		videoLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		videoLayout.addView(vv,videoLayoutParams);
		final ImageButton button = new ImageButton(this);
		button.setBackgroundResource(DrawableIds.closeButton);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Margins in LayoutParams are raw pixels, so this gap shrinks visually on denser screens.
		layoutParams.topMargin = 10;
		layoutParams.rightMargin = 10;
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		videoLayout.addView(button, layoutParams);
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(AnimRes.closeEnter, AnimRes.closeExit);
			}
		});
		setContentView(videoLayout);
		// VideoView defers the actual start until the media is prepared, so calling it here,
		// before layout, is enough.
		vv.start();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			overridePendingTransition(AnimRes.closeEnter, AnimRes.closeExit);
			break;

		default:
			break;
		}
		// The back key still reaches the superclass after finish(), so the default back handling
		// also runs.
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Falls back to 0 when nothing was saved, for example if the video was paused at save
		// time, so playback then restarts from the beginning.
		int pausePosition = savedInstanceState.getInt("pause_position", 0);
		vv.seekTo(pausePosition);

		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Only a playing video records its position; a paused one writes no key.
		if (vv.isPlaying()) {
			outState.putInt("pause_position", vv.getCurrentPosition());
		}
		super.onSaveInstanceState(outState);
	}

}
