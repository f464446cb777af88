/*
 * Plays a video from contentURL and shows an optional close button in this layout. function()
 * creates the player view and appends it and the close button through super.addView, so they end
 * up on top. Other children go through the overridden addView, which slots them beneath the last
 * two. pause() and start() act only once a player exists.
 */
package com.belvilio.effectX.salmon.SalmonFlipView;

import android.content.Context;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.belvilio.effectX.salmon.SalmonButton.SalmonButton;
import com.belvilio.effectX.salmon.views.SalmonAbsoluteLayout;
import com.belvilio.effectX.salmon.views.SalmonMediaPlayer;

public class SalmonFlipMoviePlayerView extends SalmonAbsoluteLayout {

    public SalmonMediaPlayer salmonMediaPlayer;
    public String contentURL;
	public SalmonButton closeButton;	

	public SalmonFlipMoviePlayerView(Context context) {
		super(context);
	}  
	@Override
	public void addView(View child) {
		// Each child goes in two places before the end; e.g. with 5 children it is inserted at
		// index 3, under the last two.
		super.addView(child, getChildCount()-2);
	}

	@Override
	public void deAction() {
		super.deAction();
	}

	@Override  
	public void function() {
		// With a null or empty URL no player is created, and pause() and start() then do nothing.
		if(contentURL!=null && !"".equals(contentURL)){
			salmonMediaPlayer = new SalmonMediaPlayer(context);
			salmonMediaPlayer.view.setLayoutParams(new AbsoluteLayout.LayoutParams(getLayoutParams().width, getLayoutParams().height, 0,0));
			if(contentURL.indexOf("http://") >=0 || contentURL.indexOf("https://") >=0){
				salmonMediaPlayer.init(false,contentURL,false);
			}else{
				salmonMediaPlayer.init(false,getFileUrl(contentURL),false);
			}
			// super.addView skips the override, so the player is appended on top and the close
			// button added next lands above it.
			super.addView(salmonMediaPlayer.view);
		
		}
		if(closeButton!=null){
			super.addView(closeButton);
		}
	}
	
	public void pause()
	{
		if(salmonMediaPlayer!=null)
			salmonMediaPlayer.pause();

	}
	
	/**
	 * Starting and then seeking to 0 makes every call replay from the beginning.
	 */
	public void start()
	{
		if(salmonMediaPlayer!=null){
			salmonMediaPlayer.start();
			salmonMediaPlayer.seekTo(0);
		}		
	}
	

}
