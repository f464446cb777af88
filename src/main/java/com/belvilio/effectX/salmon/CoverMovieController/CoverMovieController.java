/*
 * Builds a movie cover layer from a CoverMovieModel. function() creates the player, places it at
 * movieFrame and wires the start, back and mask buttons over it. action() and deAction() then
 * start and pause playback as the layer is activated and deactivated. The shared starting flag is
 * set by action and by the button clicks, and cleared by deAction and by the completion callback,
 * so a click cannot restart a movie already playing. action() and deAction() do nothing until
 * function() has created the player.
 */
package com.belvilio.effectX.salmon.CoverMovieController;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AbsoluteLayout;

import com.belvilio.effectX.salmon.views.SalmonAbsoluteLayout;
import com.belvilio.effectX.salmon.views.SalmonMediaPlayer;
import com.belvilio.effectX.salmon.views.SalmonVideoView;

public class CoverMovieController extends SalmonAbsoluteLayout {
	SalmonMediaPlayer salmonMediaPlayer;
	AlphaAnimation animation;
	boolean starting = false;
	public CoverMovieModel movieModel;
	private AbsoluteLayout.LayoutParams lp_mediaplayer ;
	
	public CoverMovieController(Context context) {
		super(context);
	}

	@Override
	public void action() {
		super.action();
		// Only autoStart layers play on activation; otherwise playback waits for a click on the
		// start or back button.
		if (salmonMediaPlayer != null && movieModel.autoStart == true) {
				starting = true;
			    salmonMediaPlayer.start();
			    // Rewinding after start makes every activation begin from the start, even after
			    // deAction() paused the movie midway.
			    salmonMediaPlayer.seekTo(0);
			    if (movieModel.startButton!=null){
			    	if (animation!=null){
			    		movieModel.startButton.startAnimation(animation);
			    	}
			    	else
			    	movieModel.startButton.setVisibility(View.GONE);
			    }
		}
	}
	@Override
	public void deAction() {
		super.deAction();
		// Pausing returns the layer to its cover state: the start button shows again and the back
		// button hides.
		if (salmonMediaPlayer != null ){
			starting = false;
			salmonMediaPlayer.pause();
			if (movieModel.startButton!=null)
		    	movieModel.startButton.setVisibility(View.VISIBLE);
			if (movieModel.backButton!=null)
		    	movieModel.backButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void function() {
		if (movieModel!=null){
			
			salmonMediaPlayer = new SalmonMediaPlayer(context);
			salmonMediaPlayer.setNotContainControlBar();
			// AbsoluteLayout params take width, height, x, y: a frame with left 10, top 20, right
			// 330, bottom 200 gives a 320×180 player at (10,20).
			lp_mediaplayer = new AbsoluteLayout.LayoutParams(
					movieModel.movieFrame.right - movieModel.movieFrame.left, movieModel.movieFrame.bottom - movieModel.movieFrame.top,
					movieModel.movieFrame.left,movieModel.movieFrame.top);
			salmonMediaPlayer.view.setLayoutParams(lp_mediaplayer);
			
			if (movieModel.urlString.indexOf("http://") >= 0 || movieModel.urlString.indexOf("https://") >= 0 )
				salmonMediaPlayer.init( false, movieModel.urlString , false );//参数依次设置 ：是否拉伸 ； 播放文件路径或者地址； 是否设定固定长宽
			else
				salmonMediaPlayer.init( false, getFileUrl( movieModel.urlString ) , false ); //参数依次设置 ：是否拉伸 ； 播放文件路径或者地址； 是否设定固定长宽
			salmonMediaPlayer.setOnCompeleteCallback(new SalmonVideoView.OnCompeleteCallback() {
					
					@Override
					public void OnCompelete(MediaPlayer mp, String compeleteURL) {
						// Clearing starting lets the start or back button replay; backToFront
						// chooses which of the two reappears.
						starting = false;
						if ( movieModel.backToFront == true ){
							if (movieModel.startButton!=null)
						    	movieModel.startButton.setVisibility(View.VISIBLE);
						}
						else{
							if (movieModel.backButton!=null)
						    	movieModel.backButton.setVisibility(View.VISIBLE);
							
						}
						
					}
				});
			// Later views draw on top, so the player goes in first and the mask, back and start
			// buttons lie over it in that order.
			addView(salmonMediaPlayer.view);
			
			if (movieModel.maskButton!=null){
				addView(movieModel.maskButton);
				movieModel.maskButton.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						salmonMediaPlayer.run();
					}
				});
			}
			
			if (movieModel.backButton!=null){
				addView(movieModel.backButton);
				// The back button stays hidden until a movie ends with backToFront false.
				movieModel.backButton.setVisibility(View.GONE);
				movieModel.backButton.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						if (!starting){
							starting = true;
						    salmonMediaPlayer.start();
						    salmonMediaPlayer.seekTo(0);
						    if (animation!=null){
						    	movieModel.backButton.startAnimation(animation);
						    }
						    else{
						    	movieModel.backButton.setVisibility(View.GONE);
						    }
						}
					}
				});
			}
			if (movieModel.startButton!=null){
				addView(movieModel.startButton);
				movieModel.startButton.setOnClickListener(new View.OnClickListener(){
					
					@Override
					public void onClick(View v) {
						if (!starting){
							starting = true;
						    salmonMediaPlayer.start();
						    salmonMediaPlayer.seekTo(0);
						    if (animation!=null){
						    	movieModel.startButton.startAnimation(animation);
						    }
						    else{
						    	movieModel.startButton.setVisibility(View.GONE);
						    }
						}
					}
				});
			}
			
			// The listeners read animation when clicked, so creating it after them still applies;
			// 0.5 seconds gives a 500 ms fade.
			if (movieModel.animationDuration > 0 ){
				animation= new AlphaAnimation(1.0f,0.0f);
				animation.setDuration((long) (movieModel.animationDuration*1000) );//设置动画持续时间
				animation.setAnimationListener(new Animation.AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation animation) {
						
					}
					@Override
					public void onAnimationRepeat(Animation animation) {
						
					}
					@Override
					public void onAnimationEnd(Animation animation) {
						// the animation is shared by the start and back buttons
						if (movieModel.startButton!=null)
							movieModel.startButton.setVisibility(View.GONE);
						if (movieModel.backButton!=null)
							movieModel.backButton.setVisibility(View.GONE);
					}
				});
			}
		}
	}
}
