/*
 * Plays a video from contentURL inside this layout, optionally under a full-size mask view and
 * mask button. function() builds the player and stacks it with the mask and the button, wiring
 * their click handlers and a completion callback. action() restarts playback from the start when
 * autoPlay is set, and deAction() pauses it. The button fades out when playback starts and fades
 * back in when a video completes, so it works as a play and replay cover. action() and deAction()
 * do nothing until function() has created the player.
 */
package com.belvilio.effectX.salmon.SalmonMaskViewMPMoviePlayerController;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.AbsoluteLayout;

import com.belvilio.effectX.salmon.views.SalmonAbsoluteLayout;
import com.belvilio.effectX.salmon.views.SalmonMediaPlayer;
import com.belvilio.effectX.salmon.views.SalmonVideoView;

public class SalmonMaskViewMPMoviePlayerController extends SalmonAbsoluteLayout
{
	public String contentURL;
	SalmonMediaPlayer salmonMediaPlayer;
	public View maskView;
	public View maskButton;
	/**
	 * Value 0 hides the player's control bar; any other value keeps it.
	 */
	public int controlStyle = 1;
	public boolean autoPlay = false;
	AlphaAnimation alpha;
	public SalmonMaskViewMPMoviePlayerController(Context paramContext)
	{
		super(paramContext);
	}

	@Override
	public void action()
	{
		super.action();
		
		if (salmonMediaPlayer != null)
		{
			if (autoPlay)
			{
				// Rewinds first, so each activation plays from the beginning instead of resuming
				// where deAction() paused it.
				salmonMediaPlayer.seekTo(0);
				salmonMediaPlayer.start();
				if (maskButton != null)
				{
					maskButton.startAnimation(alpha);
					maskButton.setVisibility(View.GONE);
				}	
			}
		}
	}

	@Override
	public void deAction()
	{
		super.deAction();
		
		if (salmonMediaPlayer != null)
		salmonMediaPlayer.pause();
	}

	@Override
	public void function()
	{
		
		// With a null or empty URL nothing is built, and action() and deAction() stay no-ops.
		if (contentURL != null && !"".equals(contentURL)) {
			salmonMediaPlayer = new SalmonMediaPlayer(context);

			salmonMediaPlayer.view.setLayoutParams(new AbsoluteLayout.LayoutParams(getLayoutParams().width, getLayoutParams().height, 0, 0));
			// A URL containing an http or https scheme anywhere in it is passed as is; all others
			// go through getFileUrl.
			if (contentURL.indexOf("http://") >= 0 || contentURL.indexOf("https://") >= 0) {
				salmonMediaPlayer.init(false, contentURL, false);
			} else {
				salmonMediaPlayer.init(false, getFileUrl(contentURL), false);
			}
			if (controlStyle == 0)
				salmonMediaPlayer.setNotContainControlBar();
			addView(salmonMediaPlayer.view);
			if (maskView != null) {
				maskView.setLayoutParams(new AbsoluteLayout.LayoutParams(getLayoutParams().width, getLayoutParams().height, 0, 0));
				addView(maskView);
				maskView.setOnClickListener(
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								salmonMediaPlayer.run();
								
							}
					
				});
			}
			if (maskButton != null) {
				maskButton.setLayoutParams(new AbsoluteLayout.LayoutParams(getLayoutParams().width, getLayoutParams().height, 0, 0));
				addView(maskButton);
				maskButton.setOnClickListener(
						new View.OnClickListener() {

							@Override
							public void onClick(View v){
								salmonMediaPlayer.seekTo(0);
								salmonMediaPlayer.start();
								maskButton.startAnimation(alpha);
								maskButton.setVisibility(View.GONE);
							}
							
						});
				alpha = new AlphaAnimation(1, 0);
				alpha.setDuration(1000);
				salmonMediaPlayer.setOnCompeleteCallback(new SalmonVideoView.OnCompeleteCallback() {

					@Override
					public void OnCompelete(MediaPlayer mp, String newContentURL) {
						AlphaAnimation a2 = new AlphaAnimation(0, 1);
						a2.setDuration(1000);
						maskButton.startAnimation(a2);
						maskButton.setVisibility(View.VISIBLE);
							
					}
					
				});
			}
		}
	}


}
