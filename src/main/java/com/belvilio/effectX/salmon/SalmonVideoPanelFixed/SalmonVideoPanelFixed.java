/*
 * Shows SalmonVideoCellButton children above one SalmonMediaPlayer placed in the playerFrame
 * rectangle. function() clears the children and prepares a paused player for the first button's
 * URL. It then wires each button so a click selects it and starts a new player, which replaces the
 * current one after it reports playing. deAction() rebuilds the first-video player and resets all
 * buttons. playerGeneration counts rebuilds, so a swap that began before a rebuild drops its own
 * player.
 */
package com.belvilio.effectX.salmon.SalmonVideoPanelFixed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.belvilio.effectX.salmon.listener.SalmonButtonOnClickListener;
import com.belvilio.effectX.salmon.views.SalmonAbsoluteLayout;
import com.belvilio.effectX.salmon.views.SalmonMediaPlayer;

import java.util.ArrayList;

public class SalmonVideoPanelFixed extends SalmonAbsoluteLayout
{
	public ArrayList videoButtons;
	
	public Rect playerFrame;
	
	public SalmonMediaPlayer salmonMediaPlayer;
	
	private String initUrl;
	
	/**
	 * Incremented on each initMediaplayer install. Click handlers capture it to detect a rebuild
	 * before their delayed swap.
	 */
	private int playerGeneration;
	
	AbsoluteLayout.LayoutParams lp;
	AbsoluteLayout.LayoutParams lp_mediaplayer;
	
	public SalmonVideoPanelFixed(Context context) 
	{
		super(context);
	}
	
	final void initButton()
	{
		if (videoButtons == null || videoButtons.isEmpty())return;
		for(int i=0;i<videoButtons.size();i++)
		{
			SalmonVideoCellButton button = (SalmonVideoCellButton)videoButtons.get(i);
			button.changeToStateNormal();
		}
	}
	
	private void initMediaplayer()
	{
		if (videoButtons == null || videoButtons.isEmpty())return;
		SalmonMediaPlayer mp = new SalmonMediaPlayer(context);
		mp.view.setLayoutParams(lp_mediaplayer);
		mp.setNotContainControlBar();
		mp.view.setVisibility(VISIBLE);
		
		// The initial player always uses the first button's movieURL.
		initUrl = ((SalmonVideoCellButton)videoButtons.get(0)).movieURL;
		
		if (initUrl!=null)
		{
			mp.pause();
			if(initUrl.indexOf("http://")>=0||initUrl.indexOf("https://")>=0)
				mp.init(false, initUrl, false);
			else
				mp.init(false, getFileUrl(initUrl), false);
			mp.startThenPause();
		}		
		
		// The old player is removed (if still attached) and released only after the new one
		// is prepared.
		if (this.salmonMediaPlayer != null)
		{
			if (this.salmonMediaPlayer.view.getParent()!=null) removeView(salmonMediaPlayer.view);
			salmonMediaPlayer.release();
		}
		
		salmonMediaPlayer = mp;
		playerGeneration++;
		salmonMediaPlayer.startThenPause();
		
		// Index 0 puts the player beneath the buttons, which are added after it.
		addView(salmonMediaPlayer.view,0);
	}
	

	@Override
	public void action() {
		super.action();
	}

	@Override
	public void deAction() {
		super.deAction();
		
		initMediaplayer();
		initButton();
	}
	
	@Override
	public void function() {
		// Clears earlier children so repeated calls do not stack players and buttons.
		if (getChildCount()>0)removeAllViews();
		if (videoButtons == null || videoButtons.isEmpty())return;
		
		lp = (android.widget.AbsoluteLayout.LayoutParams) getLayoutParams();
		// Size and position come from the rectangle. For example, Rect(10,20,330,260) gives a
		// 320x240 player at (10,20).
		lp_mediaplayer = new android.widget.AbsoluteLayout.LayoutParams((playerFrame.right-playerFrame.left), (playerFrame.bottom-playerFrame.top), playerFrame.left, playerFrame.top);
		
		initMediaplayer();
		
		for(int i=0;i<videoButtons.size();i++)
		{
			final SalmonVideoCellButton button = (SalmonVideoCellButton) videoButtons.get(i);
			setAnalyticData(button);
			button.setOnClickListener(new SalmonButtonOnClickListener() 
			{
				@Override
				public void onClickAction(View v) {
					
					// Every button returns to normal before the clicked one is marked selected.
					initButton();
					
					button.changeToStateSelected();
					
					final SalmonMediaPlayer mp = new SalmonMediaPlayer(context);
					// The generation at click time, checked again when the swap runs.
					final int generation = playerGeneration;
					mp.view.setLayoutParams(lp_mediaplayer);
					mp.setNotContainControlBar();
					mp.view.setVisibility(VISIBLE);
					if(button.movieURL.indexOf("http://")>=0||button.movieURL.indexOf("https://")>=0)
						mp.init(false, button.movieURL, false);
					else
						mp.init(false, getFileUrl(button.movieURL), false);
					mp.start();
					
					addView(mp.view,0);
					
					// The current player is only paused here. Both players stay attached until the
					// swap below.
					salmonMediaPlayer.pause();
					// Swap in the new player once it actually starts playing
					mp.setStatusCallback(new SalmonMediaPlayer.StatusCallback() {
						@Override
						public void onPlay() {
							// The swap runs on the inherited handler 100 ms after the new player
							// reports play.
							handler.postDelayed(new Runnable() {
								
								@Override
								public void run() {
									// A rebuild happened since the click: for example, the click
									// saw 3 and deAction raised it to 4. The new player is dropped
									// so it does not replace the fresh one.
									if (generation != playerGeneration)
									{
										removeView(mp.view);
										mp.release();
										return;
									}
									removeView(salmonMediaPlayer.view);
									salmonMediaPlayer.release();
									salmonMediaPlayer = mp;
								}
							}, 100);
							
						}
					});
				}
			});
			addView(button);
		}
	}

}
