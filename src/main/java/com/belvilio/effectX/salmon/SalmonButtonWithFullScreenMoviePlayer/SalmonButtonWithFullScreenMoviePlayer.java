/*
 * Plays a movie inside the button's own bounds, with a transparent mask view laid over the player
 * that starts playback on the first tap. function() builds the player and the mask, and it must
 * run first, because action() and deAction() do nothing while salmonMediaPlayer is still null.
 * action() calls createMedia and starts progress listening. deAction() releases the player, hides
 * it and brings the mask back, so the next tap starts playback again.
 */
package com.belvilio.effectX.salmon.SalmonButtonWithFullScreenMoviePlayer;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.belvilio.effectX.salmon.SalmonButton.SalmonButton;
import com.belvilio.effectX.salmon.listener.SalmonButtonOnClickListener;
import com.belvilio.effectX.salmon.views.SalmonMediaPlayer;

public class SalmonButtonWithFullScreenMoviePlayer extends SalmonButton{

	public String contentURL="";
	public String sandBoxContentURL="";
	public boolean withCloseButton;
	SalmonMediaPlayer salmonMediaPlayer;
	private AbsoluteLayout.LayoutParams lp;
	private AbsoluteLayout.LayoutParams lp_mediaplayer;
	View maskButton;

	
	
	public SalmonButtonWithFullScreenMoviePlayer(Context context) {
		super(context);

	}
	
	
	@Override
	public void action() {
		super.action();
		
		if(salmonMediaPlayer!=null){
			salmonMediaPlayer.startListenProgress();
			salmonMediaPlayer.createMedia();
		}
	}

	
	@Override
	public void deAction() {
		super.deAction();
		if(salmonMediaPlayer!=null){
			salmonMediaPlayer.release();
			salmonMediaPlayer.view.setVisibility(View.GONE);
			maskButton.setClickable(true);
			maskButton.setVisibility(View.VISIBLE);
		}
	}

	
	@Override
	public void function() {
		super.function();
		if(this.contentURL!=null&&!this.contentURL.equals("")){
			if(this.getChildCount()>0){
				this.removeAllViews();
			}
			// The player and mask copy this button's width and height and sit at origin 0,0, so
			// both fill the button exactly.
			lp = (AbsoluteLayout.LayoutParams) this.getLayoutParams();
			lp_mediaplayer = new AbsoluteLayout.LayoutParams(lp.width,lp.height,0,0);
			salmonMediaPlayer = new SalmonMediaPlayer(context);
			salmonMediaPlayer.view.setLayoutParams(lp_mediaplayer);
			// INVISIBLE keeps the player's layout but hides it until the mask is tapped.
			salmonMediaPlayer.view.setVisibility(View.INVISIBLE);
			if(contentURL.indexOf("http://")>=0||contentURL.indexOf("https://")>=0){
				salmonMediaPlayer.init(false,contentURL,false);
			}else{
				salmonMediaPlayer.init(false,getFileUrl(contentURL),false);
			}
			salmonMediaPlayer.setCommonCallback(new SalmonMediaPlayer.CommonCallback() {
				
				@Override
				public void onTouch(View view, MotionEvent event) {
					jsonParserX.setDisallowIntercept(true);
				}
			});
			this.addView(salmonMediaPlayer.view);
			
			
			// transparent overlay that starts playback on first tap
			maskButton = new View(context);
			// The mask is added after the player, so it lies on top and receives the first tap.
			maskButton.setLayoutParams(lp_mediaplayer);
			this.setAnalyticData(maskButton);
			maskButton.setOnClickListener(new SalmonButtonOnClickListener() {
				
				@Override
				 public void onClickAction(android.view.View v) {
					salmonMediaPlayer.start();
					// Disabling and removing the mask lets later touches reach the player itself.
					maskButton.setClickable(false);
					maskButton.setVisibility(View.GONE);
					salmonMediaPlayer.view.setVisibility(View.VISIBLE);
				}
			});
			this.addView(maskButton);
			
		}
	}



	

}
