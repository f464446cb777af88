/*
 * Plays a video from url on its own surface and measures itself to the video's aspect ratio. The
 * ViewGroup constructor registers the surface callback. Once the surface exists, initVideo sets up
 * the MediaPlayer and prepares it on a background thread, retrying once after a reset if preparing
 * or starting throws. finishPrepare and autoStart tie that thread to play, run and the animation
 * hooks: before preparation finishes, a play request only sets autoStart, which the thread reads
 * after prepare returns. Destroying the surface releases the player and nulls it, so the next
 * surface builds a fresh one.
 */
package com.belvilio.effect.view;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.belvilio.effect.bean.CustomAnimationHost;

import java.io.IOException;

public class MyVideoView extends SurfaceView implements MediaPlayer.OnBufferingUpdateListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, SurfaceHolder.Callback,CustomAnimationHost {
	/**
	 * Set by onPrepared and cleared on release. Stopping, pausing and toggling wait for it.
	 */
	public boolean finishPrepare = false;
	public boolean autoStart = false;
	String url;
	int videoWidth;
	int videoHeight;
	MediaPlayer mediaPlayer;// 声明一个媒体对象
	MediaPlayer.OnVideoSizeChangedListener mSizeChangedListener = new MediaPlayer.OnVideoSizeChangedListener() {
		@Override
		public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
			videoWidth = mp.getVideoWidth();
			videoHeight = mp.getVideoHeight();
			// Zero sizes are skipped, which leaves the surface buffer size unchanged.
			if (videoWidth != 0 && videoHeight != 0) {
				getHolder().setFixedSize(videoWidth, videoHeight);
			}
		}
	};
	private SurfaceHolder surfaceHolder;
	ViewGroup vg;
	private Context ctx;
	public boolean start = false;

	public MyVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Only this constructor calls init. With the other constructors, init must be called before
	 * surfaceCreated reaches this class.
	 */
	public MyVideoView(Context context, ViewGroup vg) {
		super(context);
		this.vg = vg;
		ctx = context;
		init(ctx);// 初始化
	}

	public String getUrl() {
		return url;
	}

	public void init(Context ctx) {
		surfaceHolder = this.getHolder();// SurfaceHolder是SurfaceView的控制接口
		surfaceHolder.addCallback(this);// 因为这个类实现了SurfaceHolder.Callback接口,所以回调参数直接this
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);// 这个属性已经在后面版本中弃用
		this.setFocusable(true);// 视频区域需要接收焦点，设置成用true
		this.setFocusableInTouchMode(true);
		this.requestFocus();// 获取焦点
		Log.v("cat", ">>>create ok.");
	}

	public void initVideo() throws IOException {
		if (mediaPlayer == null) {
			mediaPlayer = new MediaPlayer();
		}
		mediaPlayer.setOnBufferingUpdateListener(this);
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnCompletionListener(this);
		mediaPlayer.setOnVideoSizeChangedListener(mSizeChangedListener);
		// url must already be set through setUrl when the surface is created.
		mediaPlayer.setDataSource(url);
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setDisplay(this.getHolder());
		// prepare blocks until the source is ready, so it runs off the calling thread.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					mediaPlayer.prepare();// 准备播放
					if (autoStart)
						mediaPlayer.start();
				} catch (Exception e) {
					e.printStackTrace();
					try {
						System.out.println("----MyVideoView reset----");
						// reset returns the player to its idle state so that the data source can
						// be set again.
						mediaPlayer.reset();
						mediaPlayer.setDataSource(url);// 重新设置要播放的视频
						mediaPlayer.prepare();
						if (autoStart)
							mediaPlayer.start();
						System.out.println("----MyVideoView reseted----");
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
				System.out.println("----MyVideoView surfaceCreated----");
			}
		}).start();

		Log.i("mplayer", ">>>play video");
	}

	public boolean isPlaying() {
		return (mediaPlayer == null) ? false : mediaPlayer.isPlaying();
	}

	@Override
	public void onBufferingUpdate(MediaPlayer arg0, int bufferingProgress) {
		Log.e("mplayer", "onBufferingUpdate：" + bufferingProgress);
	}

	@Override
	public void onCompletion(MediaPlayer arg0) {
		Log.e("mplayer", "onCompletion");
	}

	protected void onDestroy() {
		if (mediaPlayer != null) {
			// stop is only called once the player is prepared, hence the flag check.
			if (finishPrepare)
				mediaPlayer.stop();
			mediaPlayer.release();
			// Clearing the reference makes the next initVideo create a new player.
			mediaPlayer = null;
		}
		finishPrepare = false;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int width = getDefaultSize(videoWidth, widthMeasureSpec);
		int height = getDefaultSize(videoHeight, heightMeasureSpec);
		if (videoWidth > 0 && videoHeight > 0) {

			// Cross-multiplying compares aspect ratios without dividing. For example, a 1280 by
			// 720 video in a 1000 by 1000 space gives a height of 720 times 1000 / 1280 = 562.
			if (videoWidth * height > videoHeight * width) {
				height = videoHeight * width / videoWidth;
			} else if (videoWidth * height < videoHeight * width) {
				width = videoWidth * height / videoHeight;
			}
		}
		setMeasuredDimension(width, height);
	}

	@Override
	public void onPrepared(MediaPlayer arg0) {
		finishPrepare = true;
		System.out.println("----MyVideoView onPrepared----");
	}

	public void play() {
		if (finishPrepare) {
			if (mediaPlayer != null && !mediaPlayer.isPlaying())
				mediaPlayer.start();
		} else
			autoStart = true;
	}
	
	/**
	 * Toggles between pause and play. With no player it does nothing, and before preparation it
	 * only requests a start.
	 */
	public void run() {
		if (mediaPlayer != null)
			if (finishPrepare) {
				if (mediaPlayer.isPlaying())
					mediaPlayer.pause();
				else
					mediaPlayer.start();
			} else
				autoStart = true;
	}

	public void setUrl(String url) {
		this.url = url;
	}
	
	@Override
	public void startCustomAnimation() {
		// Plays only when the owner has set the start flag.
		if(start)
			play();
	}
	
	@Override
	public void stopCustomAnimation() {
		if(mediaPlayer!=null){
			if(finishPrepare && mediaPlayer.isPlaying())
				mediaPlayer.pause();
		}
	}

	public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
		Log.i("cat", ">>>surface changed");
	}

	public void surfaceCreated(SurfaceHolder surfaceholder) {
		try {
			initVideo();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder arg0) {
		Log.v("mplayer", ">>>surface destroyed");
		onDestroy();
	}
}
