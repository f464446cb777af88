/*
 * Plays one media URL full-screen in its own activity through a SalmonMediaPlayer view, starting
 * from the playing flag and position passed in the launching Intent. onCreate reads the extras,
 * may lock landscape, initializes the player and seeks once it is prepared. The playing flag and
 * position survive recreation through onSaveInstanceState and onRestoreInstanceState. The back key
 * first calls exitFullScreen.
 */
package com.belvilio.effectX.salmon.act;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.AbsoluteLayout;

import com.belvilio.effectX.salmon.views.SalmonMediaPlayer;
import com.belvilio.effectX.salmon.views.SalmonMediaPlayer.PrepareCallback;

public class MediaPlayerAct extends Activity{
	SalmonMediaPlayer salmonMediaPlayer;
	private boolean landscape=false;
	/**
	 * getStringExtra replaces this default and may return null, so both null and empty are checked
	 * before use.
	 */
	private String contentURL="";
	private Intent intent;
	private boolean isPlaying=false;
	/**
	 * Read inside the prepare callback, so the seek uses whatever value the field holds when the
	 * player becomes prepared.
	 */
	int currentPosition=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		salmonMediaPlayer=new SalmonMediaPlayer(this);
		AbsoluteLayout.LayoutParams para=new AbsoluteLayout.LayoutParams(
				AbsoluteLayout.LayoutParams.FILL_PARENT, 
				AbsoluteLayout.LayoutParams.FILL_PARENT, 
				0,
				0);
		salmonMediaPlayer.view.setLayoutParams(para);
		intent=this.getIntent();
		if(intent!=null)
		{
			landscape=intent.getBooleanExtra("Landscape", false);
			if(landscape)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			contentURL=intent.getStringExtra("contentURL");
			isPlaying=intent.getBooleanExtra("isPlaying", false);
			currentPosition=intent.getIntExtra("currentPosition", 0);
			// A missing or empty URL skips init and the prepare callback, so a player view with no
			// source is still shown.
			if(contentURL!=null&&!contentURL.equals(""))
			{
				salmonMediaPlayer.isContentView=false;
				salmonMediaPlayer.init(isPlaying,contentURL,false);
				// Restore the playback position once the player is prepared
				salmonMediaPlayer.setPrepareCallback(new PrepareCallback()
				{
					@Override
					public void onPrepare() {
						salmonMediaPlayer.seekTo(currentPosition);
						salmonMediaPlayer.setProgress();
					}
					
				});
			}
		}
		setContentView(salmonMediaPlayer.view);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			salmonMediaPlayer.exitFullScreen();
	      }
	      // The default handling still runs after exitFullScreen, so back also follows the normal
	      // activity behaviour.
	      return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Each default is the value already taken from the Intent, so a bundle missing a key keeps
		// the launch values.
		isPlaying=savedInstanceState.getBoolean("isPlaying", isPlaying);
		currentPosition=savedInstanceState.getInt("currentPosition", currentPosition);
		salmonMediaPlayer.setShouldAutoStart(isPlaying);
		salmonMediaPlayer.seekTo(currentPosition);
		salmonMediaPlayer.setProgress();
		if(isPlaying)salmonMediaPlayer.start();
		else
		salmonMediaPlayer.pause();
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Taken from the live player rather than the fields, so the saved values reflect playback
		// at the moment of saving.
		outState.putBoolean("isPlaying",salmonMediaPlayer.isPlaying());
		outState.putInt("currentPosition", salmonMediaPlayer.getCurrentPosition());
		super.onSaveInstanceState(outState);
	}
	@Override
	protected void onStart() {
		super.onStart();
	}
	
}
