/*
 * Wraps a SalmonVideoView in an inflated layout with a control bar holding play, scale and exit
 * buttons, a seek bar and played and remaining time labels. Status codes from the video view are
 * posted onto this object's handler; they update the play button, start progress polling, show the
 * auto-hiding bar and fire the prepare and play callbacks. While the video plays, mHandler
 * refreshes the seek bar and labels about once a second, and user drags map back to seeks. The
 * scale button hands state to MediaPlayerAct through PlayerHolder, and exitFullScreen hands the
 * position back to the embedded player.
 */
package com.belvilio.effectX.salmon.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belvilio.effect.Anims;
import com.belvilio.effect.Ids;
import com.belvilio.effect.Layouts;
import com.belvilio.effectX.common.PlayerHolder;
import com.belvilio.effectX.salmon.act.MediaPlayerAct;

import java.util.Formatter;
import java.util.Locale;

public class SalmonMediaPlayer implements View.OnClickListener{
	private Context context;
	public View view;
	public LinearLayout controllerView;
	SalmonVideoView salmonVideoView;
	private static final int SHOW_PROGRESS = 0;
	/**
	 * Set only by init. exitFullScreen compares it to match the full-screen player with the
	 * embedded one, so it stays empty until init runs.
	 */
	private String path="";
    private TextView remainTime;
    private ImageView playButton,scaleButton,exitButton;
    private SeekBar mProgress;//进度条
    /**
     * When true, the scale button opens the full-screen activity. When false, the same button
     * calls exitFullScreen, which closes the hosting activity.
     */
    public boolean isContentView=true;
    /**
     * Mirrors the last status update or button click and drives the play/pause toggle, so it can
     * briefly differ from salmonVideoView.isPlaying().
     */
    boolean isPlaying = false;
    TextView playedTime;
    /**
     * True only between onStartTrackingTouch and onStopTrackingTouch, so setProgress calls from
     * the polling timer never trigger a seek.
     */
    boolean touchSeekBar = false;
    /**
     * Bound to the looper of the thread that built the player, so posted status handling runs
     * there and can touch the views.
     */
    Handler handler = new Handler();

    StatusCallback statusCallback;
    PrepareCallback prepareCallback;
    CommonCallback callback;
    
    public interface CommonCallback{
    	public void onTouch(View v,MotionEvent event);
    }
    
    public void setCommonCallback(CommonCallback callback){
    	this.callback=callback;
    }
    
    public interface PrepareCallback{
    	public void onPrepare();
    }
    public void setPrepareCallback(PrepareCallback callback){
    	this.prepareCallback=callback;
    }
    
    public interface StatusCallback{
    	public void onPlay();
    }
    
    public void setStatusCallback(StatusCallback callback){
    	this.statusCallback=callback;
    }
    
    /**
     * When false, both single taps and the playing status leave the control bar hidden.
     */
    boolean containControlBar=true;
    public void setNotContainControlBar(){
    	containControlBar=false;
    	controllerView.setVisibility(View.GONE);
    }
    
    /**
     * On a single tap on the video view, toggles the control bar. Each show schedules a fade-out
     * after 5000 ms.
     */
    public static class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
    	int FLING_MIN_DISTANCE = 30;
    	Context ctx;
    	View targetView;
    	final SalmonMediaPlayer player;
		public MyGestureListener(SalmonMediaPlayer player,Context ctx,View targetView) {
			super();
			this.player=player;
			this.ctx = ctx;
			this.targetView=targetView;
		}
		
		@Override
		public void onLongPress(MotionEvent e) {
			super.onLongPress(e);
		}
		
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			// Taps on the root view or the bar itself reach this listener too but are ignored,
			// because targetView must be the video view.
			if(player.containControlBar && targetView==player.salmonVideoView){
				if(player.controllerView.getVisibility() == View.VISIBLE){
					player.controllerView.setVisibility(View.GONE);
				}else{
					player.controllerView.setVisibility(View.VISIBLE);
					player.controllerView.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							// Visibility is checked again at run time so a bar already hidden by a
							// tap is not animated.
							if(player.controllerView.getVisibility() == View.VISIBLE){
								player.controllerView.startAnimation(player.hideControllerAnim);
								player.controllerView.setVisibility(View.GONE);
							}			
						}
					}, 5000);
				}
			}
			return super.onSingleTapUp(e);
		}
		
	}
    
	private void setupTouchListener(final View v){
	    // One detector per view. The common callback sees every raw event first, and the
	    // detector's result decides whether the event is consumed.
	    final GestureDetector gestureDetector = new GestureDetector(new MyGestureListener(this,context,v));  
        v.setClickable(true);  
        v.setOnTouchListener(new View.OnTouchListener() {  
            public boolean onTouch(View view, MotionEvent event) {
            	
            	if(callback!=null){
            		callback.onTouch(view, event);
            	}
            	
                return gestureDetector.onTouchEvent(event);  
            }  
        });  
	}
	
	/**
	 * Refreshes the progress UI and reschedules itself only while playing. The delay 1000 - pos %
	 * 1000 aims at the next whole second: at pos 12350 it waits 650 ms.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case SHOW_PROGRESS: {
				int pos = setProgress();
				if (salmonVideoView.isPlaying()) {
					msg = obtainMessage(SHOW_PROGRESS);
					sendMessageDelayed(msg, 1000 - (pos % 1000));
				}
				break;
			}
			}
		}
	};

    private SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {

        public void onStartTrackingTouch(SeekBar bar) {
            // Stops polling during a drag so the timer cannot move the thumb under the user's
            // finger.
            mHandler.removeMessages(SHOW_PROGRESS);
            touchSeekBar = true;
        }

        public void onProgressChanged(SeekBar bar, int progress,
                boolean fromuser) {
            if (!touchSeekBar)
                // We're not interested in programmatically generated changes to
                // the progress bar's position.
                return;

            // Progress runs 0..1000, so duration 200000 with progress 250 gives 50000 ms. The long
            // cast before multiplying avoids int overflow on long videos.
            long newposition = (long) salmonVideoView.getDuration()
                    * progress / 1000L;
            salmonVideoView.seekTo((int) newposition);
            if (playedTime != null)
            	playedTime.setText(stringForTime((int)newposition));
        }

        public void onStopTrackingTouch(SeekBar bar) {
            touchSeekBar = false;
            setProgress();
            // Restarts polling. After one refresh the handler stops again if the video is paused.
            mHandler.sendEmptyMessage(SHOW_PROGRESS);
        }
    };
    

	
	public void setOnCompeleteCallback(SalmonVideoView.OnCompeleteCallback callback) {
		salmonVideoView.setOnCompeleteCallback(callback);
	}
	
	public void setExitButtonVisibility(int visibility){
		exitButton.setVisibility(visibility);
	}
	
    /**
     * 将毫秒数转换成字符串
     */
    final String stringForTime(int timeMs) {
        // 3725000 ms gives 3725 s, formatted "1:02:05"; 65000 ms gives "01:05". The shared builder
        // is cleared first, so calls must not interleave across threads.
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        mFormatBuilder.setLength(0);
        if (hours > 0) {
            return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds)
                    .toString();
        } else {
            return mFormatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }
    
    /**
     * 更新播放/暂停按钮
     */
    final void updatePausePlay(boolean isPlaying) {
    	// Exceptions from setting the image are printed rather than thrown.
    	try{
    		if (isPlaying) {
                playButton.setImageResource(android.R.drawable.ic_media_pause);
            } else {
                playButton.setImageResource(android.R.drawable.ic_media_play);
            }
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    }

    /**
     * A 500 ms fade shared by both auto-hide paths; each plays it just before setting the bar to
     * GONE.
     */
    Animation hideControllerAnim;
    
	public SalmonMediaPlayer(Context context) {
		super();
		this.context=context;
        mFormatBuilder = new StringBuilder();
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        // Inflated without a parent; the caller attaches view and removeMediaViewFromParent
        // detaches it.
        view = LayoutInflater.from(context).inflate(Layouts.salmonMediaPlayer, null);
        setupTouchListener(view);
        salmonVideoView = (SalmonVideoView)view.findViewById(Ids.salmonVideoView);
        hideControllerAnim = new AlphaAnimation(1.0f, 0.0f);
        hideControllerAnim.setDuration(500);
        salmonVideoView.setStatusListener(new SalmonVideoView.StatusListener() {
			
			@Override
			public void handleStatus(final int status) {
				handler.post(new Runnable() {
					
					@Override
					public void run() {
						// Status 4 is treated as playing: the button shows pause, polling
						// restarts, the bar is shown for 5 seconds, then onPlay fires.
						if(status == 4){
							isPlaying = true;
							updatePausePlay(true);
							startListenProgress();
							if(containControlBar){
								controllerView.setVisibility(View.VISIBLE);
								controllerView.postDelayed(new Runnable() {
									@Override
									public void run() {
										if(controllerView.getVisibility() == View.VISIBLE){
											controllerView.startAnimation(hideControllerAnim);
											controllerView.setVisibility(View.GONE);
										}			
									}
								}, 5000);
							}
							if(statusCallback!=null){
								statusCallback.onPlay();
							}
						}else{
							isPlaying = false;
							updatePausePlay(false);
						}
						
						if(status==9 || status==3 ){
							if(prepareCallback!=null){
								prepareCallback.onPrepare();
							}
						}
						
						// Status 7 also cancels polling; other non-playing statuses leave a
						// pending refresh to stop by itself.
						if(status==7){
							mHandler.removeMessages(SHOW_PROGRESS);
							isPlaying = false;
							updatePausePlay(false);
						}
					}
				});
			}
		});
        setupTouchListener(salmonVideoView);
		controllerView=(LinearLayout)view.findViewById(Ids.controllerView);
		
		setupTouchListener(controllerView);
		

        // Hidden until the first playing status or tap.
        controllerView.setVisibility(View.GONE);

        playButton = (ImageView)view.findViewById(Ids.playButton);
    	updatePausePlay(false);

            playButton.setOnClickListener(this);
        
        exitButton = (ImageView)view.findViewById(Ids.exitButton);
            exitButton.setOnClickListener(this);
        
        scaleButton = (ImageView)view.findViewById(Ids.scaleButton);
            scaleButton.setOnClickListener(this);

        playedTime = (TextView)view.findViewById(Ids.playedTime);
        remainTime = (TextView)view.findViewById(Ids.remainTime);
        mProgress = (SeekBar)view.findViewById(Ids.progress);
        mProgress.setOnSeekBarChangeListener(mSeekListener);  
        // A range of 1000 makes progress per mille of the duration, which setProgress and the seek
        // listener both assume.
        mProgress.setMax(1000);
	}
	
	public void release(){
		salmonVideoView.release();
		stopListenProgress();
	}
	
	public void removeMediaViewFromParent(){
		if(view.getParent()!=null){
			((ViewGroup)view.getParent()).removeView(view);
			PlayerHolder.embeddedPlayer=null;
			PlayerHolder.resumePosition=0;
		}
	}
	
	public void stopListenProgress(){
		mHandler.removeMessages(SHOW_PROGRESS);
	}
	
	public void startListenProgress(){
		// Removing first keeps at most one polling chain alive.
		stopListenProgress();
		mHandler.sendEmptyMessage(SHOW_PROGRESS);
	}
	
	public void seekTo(int msec) {
		salmonVideoView.seekTo(msec);
	}


	public void start() {
		salmonVideoView.start();
	}


	public boolean isPlaying() {
		return salmonVideoView.isPlaying();
	}


	public void pause() {
		salmonVideoView.pause();
	}


	@Override
	public void onClick(View v) {
		if (v == playButton) { // 当点击此控件按钮是时
			if (isPlaying) { // 如果正在播放的盘点则暂停并修改图片
				isPlaying = false;
				updatePausePlay(false);
				salmonVideoView.pause();
			} else { // 如果暂停则修改显示图像，并在停止出开始播放
				isPlaying = true;
				updatePausePlay(true);
				salmonVideoView.start();
			}
		}
		else if(v==scaleButton){
			// Registers this as the embedded player and turns off auto start. It pauses playback
			// and passes path, prior playing state and position to MediaPlayerAct. context must be
			// an Activity for the transition cast.
			if(isContentView){
				PlayerHolder.embeddedPlayer=this;
				salmonVideoView.setShouldAutoStart(false);
				boolean curIsPlaying=isPlaying;
				if(isPlaying){
					isPlaying = false;
					updatePausePlay(false);
					salmonVideoView.pause();
				}
				
				Intent intent=new Intent(context,MediaPlayerAct.class);
				
				intent.putExtra("contentURL", salmonVideoView.getPath());
				intent.putExtra("isPlaying", curIsPlaying);
				intent.putExtra("currentPosition", salmonVideoView.getCurrentPosition());
				
				context.startActivity(intent);
				((Activity)context).overridePendingTransition(Anims.fullScreenEnter, Anims.stay);
			}else{
				exitFullScreen();
			}
		}else if(v==exitButton){
			removeMediaViewFromParent();
		}

	}

	public void run() {
		salmonVideoView.run();
	}
	
	/**
	  * 格式化时间
	 */
	StringBuilder mFormatBuilder;
	Formatter mFormatter;
	/**
	 * With position 30000 and duration 120000, progress becomes 250 and remaining shows "-01:30".
	 * Buffer percent is multiplied by 10 to fit the 0..1000 scale. A zero duration leaves the
	 * primary progress unchanged.
	 */
	public int setProgress() {
		if (salmonVideoView == null) {
			return 0;
		}
		int position = salmonVideoView.getCurrentPosition();
		int duration = salmonVideoView.getDuration();
		if (mProgress != null) {
			if (duration > 0) {
				// use long to avoid overflow
				long pos = 1000L * position / duration;
				mProgress.setProgress((int) pos);
			}
			int percent = salmonVideoView.getBufferPercentage();
			mProgress.setSecondaryProgress(percent * 10);
		}

		if (playedTime != null) {
			playedTime.setText(stringForTime(position));
			if(remainTime!=null){
				remainTime.setText("-"+stringForTime(duration - position));
			}
		}

		return position;
	}
	
	public int getCurrentPosition() {
		return salmonVideoView.getCurrentPosition();
	}

	public void setShouldAutoStart(boolean autoStart) {
		salmonVideoView.setShouldAutoStart(autoStart);
	}


	/**
	 * Auto start, path and looping are set before initVideoView so the video view starts with
	 * them.
	 */
	public void init(boolean autoStart,String path,boolean isLooping){
		this.path=path;
		salmonVideoView.setShouldAutoStart(autoStart);
		salmonVideoView.setVideoPath(path);
		salmonVideoView.isLooping=isLooping;
		salmonVideoView.initVideoView();
	}

	public void createMedia(){
		salmonVideoView.createMedia();
	}


	public void exitFullScreen(){
		// Only when both players share a path does the embedded one take this player's playing
		// state as its auto start and this position as the resume point.
		if(PlayerHolder.embeddedPlayer!=null && PlayerHolder.embeddedPlayer.getPath().equals(getPath())){
			PlayerHolder.embeddedPlayer.setShouldAutoStart(isPlaying);
			PlayerHolder.resumePosition=getCurrentPosition();
		}
		
		((Activity)context).finish();
		((Activity)context).overridePendingTransition(Anims.stay, Anims.fullScreenExit);
		// Replaces any earlier prepare callback on the embedded player. When it reports status 3
		// or 9, it seeks to resumePosition and refreshes its progress.
		if(PlayerHolder.embeddedPlayer!=null)
		PlayerHolder.embeddedPlayer.setPrepareCallback(new PrepareCallback() {
			
			@Override
			public void onPrepare() {
				// Checked again because removeMediaViewFromParent may clear the holder before
				// preparation completes.
				if(PlayerHolder.embeddedPlayer!=null){
					PlayerHolder.embeddedPlayer.seekTo(PlayerHolder.resumePosition);
					PlayerHolder.embeddedPlayer.setProgress();
				}
			}
		});
	}
	
	public void startThenPause() {
		salmonVideoView.startThenPause();
	}

	public String getPath() {
		return path;
	}
}
