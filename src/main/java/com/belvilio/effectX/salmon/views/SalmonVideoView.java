/*
 * Plays a video with a MediaPlayer drawn on this view's surface, and reports each playback state
 * change to an optional StatusListener. initVideoView registers a surface callback: when the
 * surface is created, createMedia builds a player from path and prepares it on a background
 * thread; when the surface is destroyed, release frees the player. setVideoURI and resume go
 * through openVideo instead, which replaces any player and prepares from path or videoUri.
 * finishPrepare is set by the onPrepared listeners and cleared by release, and start, run and
 * startThenPause act on the player only once it is set.
 */
package com.belvilio.effectX.salmon.views;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnVideoSizeChangedListener;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceHolder.Callback;
import android.view.SurfaceView;

import com.belvilio.effectX.image.EffectLog;

public class SalmonVideoView extends SurfaceView {
	/**
	 * Values written to status and passed to StatusListener.handleStatus.
	 */
	public final static int Status_Idle = 0; public final static int Status_End = 1;
	public final static int Status_Initialized = 2;public final static int Status_Preparing = 3;
	public final static int Status_Started = 4; public final static int Status_Paused = 5;
	public final static int Status_Stop = 6; public final static int Status_PlaybackCompleted = 7;
	public final static int Status_Error = 8;public final static int Status_Prepared = 9;
	
	/**
	 * Last state set; it is written both on the caller's thread and on the prepare thread started
	 * by createMedia.
	 */
	int status; 
	public boolean isLooping = false;
	private boolean pause = true;
	private boolean seekBackward = true;
	private boolean seekForward = true;
	
	MediaPlayer mediaPlayer;
	/**
	 * Until this is true, start and startThenPause only set the auto flags, and run does nothing.
	 */
	boolean finishPrepare = false;
	
	/**
	 * Read by the prepare thread in createMedia: shouldAutoStart starts playback right after
	 * prepare; shouldAutoPause then seeks to 0 and pauses, and is cleared once used.
	 */
	boolean shouldAutoStart = true; boolean shouldAutoPause = false;
	/**
	 * openVideo uses path in preference to videoUri; createMedia uses only path.
	 */
	String path;
	
	private Uri videoUri;

	/**
	 * Set from the size-changed callback; 0 means no size is known yet, and onMeasure then keeps
	 * the default size.
	 */
	int videoWidth; int videoHeight;
	private Context context;

	Handler handler = new Handler();
	private StatusListener statusListener;
	
	/**
	 * Runs on whichever thread changed status, including the background prepare thread, so the
	 * listener must cope with that.
	 */
	final void notifyStatusToListener() {
		if (statusListener!=null) {
			statusListener.handleStatus(status);
		}
	}
	
	public SalmonVideoView(Context context) {
		super(context);
		this.context = context;
	}

	public SalmonVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public SalmonVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	/**
	 * Always releases the current player first, so the new one replaces it. A path is prepared
	 * synchronously and status goes straight to Prepared; a URI is prepared with prepareAsync and
	 * status is Preparing. Any failure reports Status_Error and is rethrown as a RuntimeException.
	 */
	private void openVideo() {
		EffectLog.info("----openVideo");
		release();
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnVideoSizeChangedListener(mSizeChangedListener);
		mediaPlayer.setDisplay(surfaceHolder);
		try {
			if (path != null) {
				mediaPlayer.setDataSource(path);
				mediaPlayer.prepare();
				status = SalmonVideoView.Status_Prepared;
				notifyStatusToListener();
			} else if (videoUri != null) {
				mediaPlayer.setDataSource(context, videoUri);
				mediaPlayer.prepareAsync();
				status = SalmonVideoView.Status_Preparing;
				notifyStatusToListener();
			}
		} catch (Exception e) {
			EffectLog.error( e.getMessage() );
			status = SalmonVideoView.Status_Error;
			notifyStatusToListener();
			throw new RuntimeException(e);
		}

		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setOnPreparedListener(new OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer player) {
				finishPrepare = true;
				if (onPreparedListener != null) {
					onPreparedListener.onPrepared(player);
				}
			}
		});
		mediaPlayer.setOnCompletionListener(onCompletionListener);
	}
	
	/**
	 * Receives the finished player and the current path when playback completes.
	 */
	public interface OnCompeleteCallback {
		void OnCompelete(MediaPlayer mp, String url);
	}
	
	public interface StatusListener{
		void handleStatus(int status);
	}

	OnCompeleteCallback onCompeleteCallback = null;

	public void setOnCompeleteCallback(OnCompeleteCallback onCompeleteCallback) {
		this.onCompeleteCallback = onCompeleteCallback;
	}
	
	public void setStatusListener(StatusListener l)
	{
		this.statusListener = l;
	}
	
	/**
	 * Ties the player's lifetime to the surface: a created surface is stored and createMedia runs;
	 * a destroyed one is cleared and the player released. initVideoView registers it.
	 */
	private Callback surfaceHolderCallback = new SurfaceHolder.Callback() {

		@Override
		public void surfaceChanged(SurfaceHolder holder,
				int format, int width, int height) {
		}

		@Override
		public void surfaceCreated(SurfaceHolder surfaceHolder) {
			SalmonVideoView.this.surfaceHolder = surfaceHolder;
			createMedia();
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
			EffectLog.info( "----surfaceDestroyed" );
			SalmonVideoView.this.surfaceHolder = null;
			release();
		}
	};

	/**
	 * The completion callback runs before status becomes PlaybackCompleted, so getStatus inside it
	 * still returns the earlier state.
	 */
	OnCompletionListener onCompletionListener = new OnCompletionListener() {
		public void onCompletion(MediaPlayer mp) {
			if (onCompeleteCallback != null) {
				onCompeleteCallback.OnCompelete(mp, path);
			}
			status = SalmonVideoView.Status_PlaybackCompleted;
			notifyStatusToListener();
		}
	};

	/**
	 * Sizes are read from the player rather than the arguments; a zero dimension leaves the holder
	 * size unchanged, otherwise the surface buffer is fixed to the video size.
	 */
	OnVideoSizeChangedListener mSizeChangedListener = new OnVideoSizeChangedListener() {
		public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
			videoWidth = mp.getVideoWidth();
			videoHeight = mp.getVideoHeight();
			EffectLog.info("setting size onVideoSizeChanged: " + width + "x" + height);
			if (videoWidth != 0 && videoHeight != 0) {
				getHolder().setFixedSize(videoWidth, videoHeight);
			}
		}
	};

	public boolean canPause() {
		return pause;
	}

	public boolean canSeekBackward() {
		return seekBackward;
	}

	public boolean canSeekForward() {
		return seekForward;
	}

	public String getPath() {
		return this.path;
	}

	protected SurfaceHolder surfaceHolder;
	/**
	 * Does nothing while a player exists, so it runs again only after release(). prepare() blocks,
	 * so it runs on a new thread. finishPrepare is set only by the onPrepared listeners, and
	 * start(), run() and startThenPause() check it.
	 */
	public void createMedia() {
		if (mediaPlayer == null) {
			mediaPlayer = new MediaPlayer();
			// Looping is copied at creation, so changing isLooping later does not affect this
			// player.
			mediaPlayer.setLooping(isLooping);
			// A null path throws inside this try, so the outer catch releases the player and
			// reports Status_Error.
			try {
				EffectLog.info( "----surfaceCreated1" );
				mediaPlayer.setOnCompletionListener(onCompletionListener);
				mediaPlayer.setOnVideoSizeChangedListener(mSizeChangedListener);
				mediaPlayer.setOnPreparedListener(
					new MediaPlayer.OnPreparedListener() {
						@Override
						public void onPrepared(MediaPlayer player) {
							finishPrepare = true;
							EffectLog.info( "----onPrepared----" );
							if (onPreparedListener != null) {
								onPreparedListener.onPrepared(player);
							}
						}
					}
				);
				
				// Drop anything in front of the http:// address
				if (path.contains("http://")) {
					path = path.substring(path.indexOf("http://"));
				}
				
				mediaPlayer.setDataSource(path);
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				
				mediaPlayer.setDisplay(surfaceHolder);
				// The thread keeps this instance; after a failure it compares it with the field to
				// tell whether release or openVideo has replaced the player meanwhile.
				final MediaPlayer player = mediaPlayer;
				new Thread(new Runnable() {
					public void run() {
						try {
							player.prepare();
							status = SalmonVideoView.Status_Prepared;
							notifyStatusToListener();
							// With shouldAutoStart false the player stays prepared and status
							// stays Prepared; start then plays it, since finishPrepare is set by
							// the onPrepared listener.
							if (shouldAutoStart) {
								player.start();
								status = SalmonVideoView.Status_Started;
								if (shouldAutoPause) {
									// Waits 50 ms after start before seeking to 0 and pausing; a
									// single notify below reports whichever state, Started or
									// Paused, was reached.
									Thread.sleep(50L);
									player.seekTo(0); player.pause();
									status = SalmonVideoView.Status_Paused;
									shouldAutoPause = false;
								}
								notifyStatusToListener();
							}
						} catch (Exception e) {
							e.printStackTrace();
							// A replaced or released player is abandoned silently, so its failure
							// does not overwrite the newer player's status.
							if (player != mediaPlayer) {
								return;
							}
							status = SalmonVideoView.Status_Error;
							notifyStatusToListener();
							
							// One retry: reset to Idle, set the same path, prepare again and
							// repeat the auto start and pause steps; a second failure only reports
							// Status_Error.
							try {
								EffectLog.info("----reset----");
								player.reset();
								status = SalmonVideoView.Status_Idle;
								notifyStatusToListener();
								
								player.setDataSource(path);
								player.prepare();
								status = SalmonVideoView.Status_Prepared;
								notifyStatusToListener();

								if (shouldAutoStart) {
									player.start();
									status = SalmonVideoView.Status_Started;
									if (shouldAutoPause) {
										Thread.sleep(50L);
										player.seekTo(0); player.pause();
										status = SalmonVideoView.Status_Paused;
		
										shouldAutoPause = false;
									}
									notifyStatusToListener();

								}
								EffectLog.info("----reseted----");
							} catch (Exception ex) {
								e.printStackTrace();
								if (player != mediaPlayer) {
									return;
								}
								status = SalmonVideoView.Status_Error;
								notifyStatusToListener();
							}
						}
						EffectLog.info("----surfaceCreated2");
					}
				}).start();
				EffectLog.info("----surfaceCreated3");
			} catch (Exception e) {
				// Covers only the synchronous setup steps; failures during prepare are handled on
				// the background thread.
				e.printStackTrace();
				// The player that could not be set up is dropped, so a later createMedia tries again.
				mediaPlayer.release();
				mediaPlayer = null;
				status = SalmonVideoView.Status_Error;
				notifyStatusToListener();
			}
		}
	}

	/**
	 * Always reports 0.
	 */
	public int getBufferPercentage() {
		return 0;
	}

	/**
	 * Returns 0 when there is no player.
	 */
	public int getCurrentPosition() {
		int currentPosition = mediaPlayer != null ? mediaPlayer
				.getCurrentPosition() : 0;
		return currentPosition;
	}

	public int getDuration() {
		int duration = mediaPlayer != null ? mediaPlayer.getDuration() : 0;
		return duration;
	}

	/**
	 * Must be called for the surface callback to be registered, otherwise createMedia and release
	 * never run from surface events. The surface type depends on which source is set at call time:
	 * push buffers for a URI, normal for a path only.
	 */
	public void initVideoView() {
		videoWidth = 0;
		videoHeight = 0;
		getHolder().addCallback(surfaceHolderCallback);

		if (videoUri != null)
			getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		else if (path != null)
			getHolder().setType(SurfaceHolder.SURFACE_TYPE_NORMAL);

		setFocusable(true);
		setFocusableInTouchMode(true);
		requestFocus();
	}

	public boolean isPlaying() {
		return mediaPlayer != null ? mediaPlayer.isPlaying() : false;
	}

	public boolean isShouldAutoStart() {
		return shouldAutoStart;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

	}

	/**
	 * Starts from the default size, then shrinks one side to keep the video's aspect ratio,
	 * comparing cross-products to avoid division. Example: video 1920x1080 in 1080x1080 gives
	 * 1920*1080 > 1080*1080, so height = 1080*1080/1920 = 607.
	 */
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(videoWidth, widthMeasureSpec);
		int height = getDefaultSize(videoHeight, heightMeasureSpec);

		if ((videoWidth > 0) && (videoHeight > 0)) {
			if (videoWidth * height > videoHeight * width)
				height = width * videoHeight / videoWidth;
			else if (videoWidth * height < videoHeight * width)
				width = height * videoWidth / videoHeight;
		}
		EffectLog.info("setting size: " + width + "x" + height);
		setMeasuredDimension(width, height);
	}

	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		return super.onTouchEvent(event);
	}

	/**
	 * Acts only while playing, so a second pause sends no extra status.
	 */
	public void pause() {
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
			status = SalmonVideoView.Status_Paused;
			notifyStatusToListener();
		}
	}

	/**
	 * Clearing finishPrepare makes start and run wait for the next prepare; nulling the field lets
	 * createMedia and resume build a new player.
	 */
	public void release() {
		if (this.mediaPlayer != null) {
			mediaPlayer.release();
			finishPrepare = false;
			status = SalmonVideoView.Status_End;
			notifyStatusToListener();
			mediaPlayer = null;
		}
	}

	/**
	 * Rebuilds only when the surface exists and no player is held, and uses openVideo rather than
	 * createMedia.
	 */
	public void resume() {
		if (surfaceHolder != null && mediaPlayer == null) {
			openVideo();
		}
	}

	/**
	 * Toggles between playing and paused; ignored until the player has been prepared.
	 */
	public void run() {
		if (mediaPlayer != null && finishPrepare) {
			if (mediaPlayer.isPlaying()){ 
				mediaPlayer.pause();
				status = SalmonVideoView.Status_Paused;
				notifyStatusToListener();
			} else {
				mediaPlayer.start();
				status = SalmonVideoView.Status_Started;
				
				notifyStatusToListener();
			}
		}
	}

	/**
	 * Time is in milliseconds, as MediaPlayer.seekTo takes it; finishPrepare is not checked.
	 */
	public void seekTo(int time) {
		if (mediaPlayer != null)
			mediaPlayer.seekTo(time);
	}

	private OnPreparedListener onPreparedListener;
	/**
	 * Called from the onPrepared listeners after finishPrepare is set.
	 */
	public void setOnPreparedListener(OnPreparedListener l) {
		onPreparedListener = l;
	}

	public void setShouldAutoStart(boolean shouldAutoStart) {
		this.shouldAutoStart = shouldAutoStart;
	}

	/**
	 * Only stores the path; it takes effect the next time createMedia or openVideo runs.
	 */
	public void setVideoPath(String path) {
		this.path = path;
	}

	/**
	 * Opens the URI at once, then requests layout so onMeasure sees new video sizes.
	 */
	public void setVideoURI(Uri uri) {
		videoUri = uri;
		openVideo();
		requestLayout();
		invalidate();
	}

	/**
	 * Before preparation this only sets shouldAutoStart, which the prepare thread in createMedia
	 * reads.
	 */
	public void start() {
		if (finishPrepare) {
			if ((mediaPlayer != null) && (!mediaPlayer.isPlaying())) {
				mediaPlayer.start();
				status = SalmonVideoView.Status_Started;
				notifyStatusToListener();
			}
		}
		else
			shouldAutoStart = true;
	}

	/**
	 * When prepared, starts, seeks to 0 and pauses in one step; otherwise both auto flags are set
	 * so the prepare thread does the same.
	 */
	public void startThenPause() {
		if (finishPrepare) {
			if ((mediaPlayer != null) && (!mediaPlayer.isPlaying())) {
				mediaPlayer.start();
				mediaPlayer.seekTo(0);mediaPlayer.pause();
				status = SalmonVideoView.Status_Paused;
				notifyStatusToListener();
			}
		}
		else {
			shouldAutoStart = true;
			shouldAutoPause = true;
		}
	}

	public  int getStatus() {
		return status;
	}
}
