package com.belvilio.effectX.salmon.SalmonUninterruptedMoviePlayerButton;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;

import com.belvilio.effect.AnimRes;
import com.belvilio.effectX.image.EffectLog;
import com.belvilio.effectX.salmon.SalmonButton.SalmonButton;
import com.belvilio.effectX.salmon.act.UninterruptedMoviePlayerActivity;

public class SalmonUninterruptedMoviePlayerButton extends SalmonButton
{
	
	public SalmonUninterruptedMoviePlayerButtonModel model;

	public SalmonUninterruptedMoviePlayerButton(Context context) {
		super(context);
	}
	
	@Override
	public void action() {
		super.action();
		// The orientation watcher runs only when the model names a video and asks for auto-play
		// on rotation. Each action() call starts a new thread.
		if (model != null && model.rotateToLandscapeModeAutoPlaying && model.videoName != null && !"".equals(model.videoName))
		{
			this.run = true;
			new CheckThread(this).start();
		}
	}

	@Override
	public void deAction() {
		super.deAction();
		if (model != null && model.rotateToLandscapeModeAutoPlaying)
		{
			// All CheckThreads of this button read this one flag, so clearing it ends each of
			// them.
			this.run = false;
		}
	}
	
	/**
	 * Shared between the UI calls action()/deAction() and the CheckThread loop, which runs while
	 * it is true.
	 */
	boolean run = true;
	
	static class CheckThread extends Thread
	{
		final SalmonUninterruptedMoviePlayerButton button;
		CheckThread(SalmonUninterruptedMoviePlayerButton button){
			this.button = button;
		}
		
		/**
		 * Edge detector for this thread. Going from portrait to landscape launches the player
		 * once, and staying in landscape does not relaunch it. Going back to portrait resets it,
		 * so the next landscape launches again. Other orientation values leave it unchanged.
		 */
		boolean isLandscape = false;
		@Override
		public void run() {
			while(button.run)
			{
				if (button.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
				{
					EffectLog.info("SalmonUninterruptedMoviePlayerButton checking landscape");
					if (!isLandscape)
					{
						isLandscape = true;
						Intent intent = new Intent(button.context, UninterruptedMoviePlayerActivity.class);
						
						// The check finds the scheme anywhere in the name, not only at the start.
						if (button.model.videoName.contains("http://") || button.model.videoName.contains("https://"))
						{
							intent.putExtra("video_url", button.model.videoName);
						}
						else
						{
							intent.putExtra("video_url", button.getFileUrl(button.model.videoName));
						}
						
						intent.putExtra("exit_when_finish", button.model.exitWhenFinish);
						button.context.startActivity(intent);
						((Activity)button.context).overridePendingTransition(AnimRes.enterAnim, AnimRes.exitAnim);
					}
				}
				else if (button.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
				{
					EffectLog.info("SalmonUninterruptedMoviePlayerButton checking portrait");
					isLandscape = false;
				}
				
				try {
					// The loop polls the orientation about every 3 ms until run is cleared.
					Thread.sleep(3);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
	

	@Override
	public void function() {
		// The click listener is installed only when the model names a non-empty video.
		if (model != null && model.videoName != null && !"".equals(model.videoName))
		{
			this.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, UninterruptedMoviePlayerActivity.class);
					
					if (model.videoName.contains("http://") || model.videoName.contains("https://"))
					{
						intent.putExtra("video_url", model.videoName);
					}
					else
					{
						intent.putExtra("video_url", getFileUrl(model.videoName));
					}
					
					intent.putExtra("exit_when_finish", model.exitWhenFinish);
					
					context.startActivity(intent);
					((Activity)context).overridePendingTransition(AnimRes.enterAnim, AnimRes.exitAnim);
				}
			});
		}
	}
}
