/*
 * Plays a video on its own surface and exposes it to a MediaController and to the animation host's
 * start and stop calls. With setVideoPath, the surface callbacks do the work: creation builds a
 * MediaPlayer, sets the path, prepares it on a background thread and starts it if canStart is set,
 * while destruction releases the player. setVideoURI instead opens the player at once through
 * openVideo. finishPrepare gates start, run and touch handling, and canStart decides whether
 * playback begins as soon as preparation ends.
 */
package com.belvilio.effect.view;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnVideoSizeChangedListener;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceHolder.Callback;
import android.view.SurfaceView;
import android.widget.MediaController;

import com.belvilio.effect.bean.CustomAnimationHost;

import java.io.IOException;

public class CustomerVideoView extends SurfaceView implements CustomAnimationHost, MediaController.MediaPlayerControl {
	static String TAG = "customer.videoplayer";
	MediaPlayer mediaPlayer;
	public MediaController mediaController;
	String path;
	/**
	 * Set by the prepared listener installed in surfaceCreated and cleared by release; start, run
	 * and onTouchEvent act on the player only while it is true.
	 */
	public boolean finishPrepare = false;
	/**
	 * When true, startCustomAnimation starts playback; otherwise it does nothing.
	 */
	public boolean auto = false;

	public static interface OnCompeleteCallback {
		public void OnCompelete(MediaPlayer mediaPlayer, String path);
	}

	OnCompeleteCallback onCompeleteCallback = null;

	/**
	 * Forwards completion to the registered callback with the path as stored at that moment, which
	 * may have been trimmed in surfaceCreated.
	 */
	OnCompletionListener onCompletionListener = new OnCompletionListener() {

		@Override
		public void onCompletion(MediaPlayer mp) {
			if (onCompeleteCallback != null) {
				onCompeleteCallback.OnCompelete(mp, path);
			}
		}
	};

	public void setOnCompeleteCallback(OnCompeleteCallback onCompeleteCallback) {
		this.onCompeleteCallback = onCompeleteCallback;
	}

	/**
	 * These capability flags start true and nothing in this class changes them, so the controller
	 * offers pause and both seek directions.
	 */
	private boolean pause = true;
	private boolean seekBackward = true;
	private boolean seekForward = true;

	int videoWidth;
	int videoHeight;
	private Uri videoUri;
	private Context context;
	private OnPreparedListener onPreparedListener;
	protected SurfaceHolder surfaceHolder;
	/**
	 * Read by the preparing thread right after prepare; when true, playback begins without a
	 * separate start call.
	 */
	boolean canStart = true;
	/**
	 * Bound to the thread that constructs the view, so the preparing thread can post controller
	 * updates back to it.
	 */
	Handler handler = new Handler();
	private Callback surfaceHolderCallback = new Callback() {

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			System.out.println("----surfaceDestroyed");
			// The holder is dropped and the player released; release also nulls mediaController,
			// so a controller must be set again for the next surface.
			surfaceHolder = null;
			if (mediaController != null) {
				mediaController.hide();
			}
			release(true);
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			surfaceHolder = holder;
			// Reuses a player that still exists, otherwise creates one; listeners and the data
			// source are set on it for each new surface.
			if (mediaPlayer == null) {
				mediaPlayer = new MediaPlayer();
			}
			try {
				System.out.println("----surfaceCreated1");
				mediaPlayer.setOnCompletionListener(onCompletionListener);
				mediaPlayer.setOnVideoSizeChangedListener(mSizeChangedListener);
				mediaPlayer.setOnPreparedListener(new OnPreparedListener() {

					@Override
					public void onPrepared(MediaPlayer mp) {
						finishPrepare = true;
						System.out.println("----onPrepared----");
					}
				});
				if (path.contains("http://")) {
					int i = path.indexOf("http://");
					path = path.substring(i);
				}
				mediaPlayer.setDataSource(path);
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				mediaPlayer.setDisplay(surfaceHolder);
				// prepare off the UI thread; on failure reset and retry once
				final MediaPlayer player = mediaPlayer;
				new Thread(new Runnable() {

					public void run() {
						try {
							player.prepare();
							// If start() was called while preparing, it has set canStart, and
							// playback begins here.
							if (canStart) {
								player.start();

								// Controller calls must run on the UI thread, so the 2-second show
								// is posted through handler.
								handler.post(new Runnable() {

									@Override
									public void run() {
										if (mediaController != null) {
											mediaController.show(2000);
										}
									}
								});
							}
						} catch (Exception e) {
							e.printStackTrace();
							try {
								System.out.println("----reset----");

								// reset returns the player to its idle state so the data source
								// can be set again for the retry.
								player.reset();
								player.setDataSource(path);
								player.prepare();
								if (canStart) {
									player.start();

									handler.post(new Runnable() {

										@Override
										public void run() {
											if (mediaController != null) {
												mediaController.show(2000);
											}
										}
									});
								}
								System.out.println("----reseted----");
							} catch (Exception e2) {
								e2.printStackTrace();
							}
						}

						System.out.println("----surfaceCreated2");
					}
				}).start();

				System.out.println("----surfaceCreated3");
			} catch (IllegalArgumentException e) {
				// Setup failures are only logged, and no preparation thread is started then.
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

		}
	};
	/**
	 * Uses the player's reported size, ignores zero dimensions and sizes the surface buffer to the
	 * video; onMeasure reads the same fields.
	 */
	OnVideoSizeChangedListener mSizeChangedListener = new OnVideoSizeChangedListener() {
		@Override
		public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
			videoWidth = mp.getVideoWidth();
			videoHeight = mp.getVideoHeight();
			Log.i(TAG, "setting size onVideoSizeChanged: " + width + "x" + height);
			if (videoWidth != 0 && videoHeight != 0) {
				getHolder().setFixedSize(videoWidth, videoHeight);
			}
		}
	};

	public CustomerVideoView(Context context) {
		super(context);
		this.context = context;
		initVideoView();
	}

	public CustomerVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initVideoView();
	}

	public CustomerVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initVideoView();
	}

	/**
	 * Binds the controller to this view as both its player and its anchor; runs when a controller
	 * is set and after openVideo.
	 */
	private void attachMediaController() {
		if (mediaController != null) {
			mediaController.setMediaPlayer(this);
			mediaController.setAnchorView(CustomerVideoView.this);
			mediaController.setEnabled(true);
		}
	}

	/**
	 * Registers the surface callbacks that drive the setVideoPath flow, and makes the view
	 * focusable so it can take touch focus.
	 */
	private void initVideoView() {
		videoWidth = 0;
		videoHeight = 0;
		getHolder().addCallback(surfaceHolderCallback);

		if (videoUri != null) {
			getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		} else if (path != null) {
			getHolder().setType(0);
		}

		setFocusable(true);
		setFocusableInTouchMode(true);
		requestFocus();

	}

	/**
	 * A set path wins over a URI: a path is prepared synchronously on the calling thread, a URI
	 * asynchronously. Failures are logged and rethrown as RuntimeException. The prepared listener
	 * here is the one from setOnPreparedListener, not the one that sets finishPrepare.
	 */
	private void openVideo() {
		System.out.println("----openVideo");

		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnVideoSizeChangedListener(mSizeChangedListener);

		try {
			if (path != null) {
				mediaPlayer.setDataSource(path);
				mediaPlayer.prepare();
			} else if (videoUri != null) {
				mediaPlayer.setDataSource(context, videoUri);
				mediaPlayer.prepareAsync();
			}
		} catch (Exception ex) {
			Log.e(TAG, ex.getMessage());
			throw new RuntimeException(ex);
		}
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setOnPreparedListener(onPreparedListener);
		mediaPlayer.setOnCompletionListener(onCompletionListener);
		attachMediaController();
	}

	/**
	 * Resets and releases the player, then clears mediaController and finishPrepare; it does
	 * nothing when no player is held.
	 */
	final void release(boolean cleartargetstate) {
		if (mediaPlayer != null) {
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
			mediaController = null;
			finishPrepare = false;
		}
	}

	@Override
	public boolean canPause() {
		return pause;
	}

	@Override
	public boolean canSeekBackward() {
		return seekBackward;
	}

	@Override
	public boolean canSeekForward() {
		return seekForward;
	}

	@Override
	public int getAudioSessionId() {
		return mediaPlayer != null ? mediaPlayer.getAudioSessionId() : 0;
	}

	@Override
	public int getBufferPercentage() {
		// Buffering is not reported, so the controller always sees 0.
		return 0;
	}

	@Override
	public int getCurrentPosition() {
		return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
	}

	@Override
	public int getDuration() {
		return mediaPlayer != null ? mediaPlayer.getDuration() : 0;
	}

	@Override
	public boolean isPlaying() {
		return mediaPlayer.isPlaying();
	}

	@Override
	public void pause() {
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		}
	}

	/**
	 * Reopens through openVideo only when a surface exists and the player has been released.
	 */
	public void resume() {
		if (surfaceHolder != null && mediaPlayer == null) {
			openVideo();
		}
	}

	/** Toggles between playing and paused once the player is prepared. */
	public void run() {
		if (mediaPlayer != null && finishPrepare) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
			} else {
				mediaPlayer.start();
			}
		}
	}

	@Override
	public void seekTo(int pos) {

		mediaPlayer.seekTo(pos);

	}

	/**
	 * Before preparation finishes, this only sets canStart, so the preparing thread starts
	 * playback when prepare returns; afterwards it starts a player that is not playing.
	 */
	@Override
	public void start() {
		if (finishPrepare) {
			if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
				mediaPlayer.start();

			}
		} else {
			canStart = true;
		}
	}

	@Override
	public void startCustomAnimation() {
		// Animation host hook: starts only when auto is set, while stopCustomAnimation always
		// pauses.
		if (auto) {
			start();
		}
	}

	@Override
	public void stopCustomAnimation() {
		pause();
	}

	public void setMediaController(MediaController controller) {
		// Hides the previous controller before replacing it, then attaches the new one.
		if (mediaController != null) {
			mediaController.hide();
		}
		mediaController = controller;
		attachMediaController();
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
		onPreparedListener = l;
	}

	public void setVideoPath(String path) {
		this.path = path;
	}

	public void setVideoURI(Uri uri) {
		videoUri = uri;
		// Opens the player at once, then requests layout and redraw so onMeasure can use the new
		// size.
		openVideo();
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// getDefaultSize takes the parent's size for bounded specs and the video size only when
		// the spec is unspecified.
		int width = getDefaultSize(videoWidth, widthMeasureSpec);
		int height = getDefaultSize(videoHeight, heightMeasureSpec);

		// keep the video's aspect ratio inside the measured bounds
		if (videoWidth > 0 && videoHeight > 0) {
			// Compares aspect ratios by cross-multiplying. For example, a 1920x1080 video in
			// 1080x1920 bounds gives 1920*1920 > 1080*1080, so height becomes 1080*1080/1920 = 607
			// by integer division and width stays 1080.
			if (videoWidth * height > videoHeight * width) {
				height = videoHeight * width / videoWidth;
			} else if (videoWidth * height < videoHeight * width) {
				width = videoWidth * height / videoHeight;
			}
		}
		Log.i(TAG, "setting size: " + width + "x" + height);
		setMeasuredDimension(width, height);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean flag = true;

		// On a press with a prepared player and a controller, toggles the controller and stops the
		// parent from intercepting the rest of the gesture, consuming the event; otherwise the
		// default handling decides.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			if (mediaController != null && finishPrepare) {
				if (mediaController != null) {
					if (mediaController.isShowing()) {
						mediaController.hide();
					} else {
						mediaController.show(2000);
					}
				}
				getParent().requestDisallowInterceptTouchEvent(true);
				flag = true;
			} else {
				flag = super.onTouchEvent(ev);
			}
		} else {
			flag = super.onTouchEvent(ev);
		}
		return flag;
	}

	public boolean isCanStart() {
		return canStart;
	}

	public void setCanStart(boolean canStart) {
		this.canStart = canStart;
	}
}
