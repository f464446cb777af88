/*
 * Sets up a full-screen camera screen that keeps the display on, overlays an image named in the
 * launching intent and starts a background thread for a one-off task. onCreate loads the image
 * through BitmapLoader2 when the type extra equals typeLocal and through
 * PageViewBuilder.imageLoader otherwise, and shows any usable bitmap returned at once in
 * overlayView. It then binds five buttons to listener objects built with this activity, starts
 * handlerThread and posts one message to an AdContentHandler on that thread's looper. Back cancels
 * autofocus while the preview runs and closes with an animation; onDestroy stops the thread.
 */
package com.belvilio.effect.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.belvilio.effect.AnimRes;
import com.belvilio.effect.AnimationStyles;
import com.belvilio.effect.DrawableIds;
import com.belvilio.effect.LayoutIds;
import com.belvilio.effect.PageViewBuilder;
import com.belvilio.effect.ViewIds;
import com.belvilio.effect.share.BitmapLoader2;
import com.belvilio.effect.view.AutoFocusPreview;
import com.belvilio.effect.view.CameraOverlayView;
import com.belvilio.effect.view.MyPreImageShareDialog;

public class CameraActivity_bak extends Activity { 
	public static int typeRemote = 1;
	// "pre_image_url_type" value for an image loaded locally
	public static int typeLocal = 0;
	public static int defaultType = 1;
	AutoFocusPreview preview;
	private ImageView closeButton;
	ImageView captureButton;
	/**
	 * Bound to the view with id retakeButton, which gets RetakeClickListener.
	 */
	private ImageView flashButton;
	private ImageView switchButton;
	private ImageView galleryButton;
	Camera camera;
	CameraOverlayView overlayView;	
	MyPreImageShareDialog shareDialog;
	ProgressBar progressBar; 
	private BitmapLoader2 imageLoader = new BitmapLoader2(); 
	String imageUrl;
	String content;
	/**
	 * Created while the activity is constructed, so it posts to the main thread's looper.
	 */
	Handler handler = new Handler();
	boolean previewStopped = false;
	int orientation ;
	AbsoluteLayout rootLayout;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;  
	/**
	 * Created with the activity, started in onCreate and quit in onDestroy; a thread can be
	 * started only once, so each instance runs it at most once.
	 */
	HandlerThread handlerThread = new HandlerThread("Camera_HandlerThread");
	Handler cameraHandler = new CameraBakHandler(this);

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		Window window = getWindow();
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(LayoutIds.cameraActivity);		
		prefs = this.getSharedPreferences("sp_instance", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		orientation = getResources().getConfiguration().orientation;

		rootLayout = (AbsoluteLayout)findViewById(ViewIds.rootLayout);
		shareDialog = new MyPreImageShareDialog(this,AnimationStyles.dialogAnimation );
		overlayView = (CameraOverlayView) findViewById(ViewIds.cameraOverlay);
		progressBar = (ProgressBar) findViewById(ViewIds.progressBar);
 
		Intent intent = this.getIntent();
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				String url = bundle.getString("pre_image_url");
				// A missing type key reads as 0, equal to typeLocal, so it takes the local loader.
				int type = bundle.getInt("pre_image_url_type");
				Bitmap bitmap;
				if(typeLocal == type){			
					bitmap = imageLoader.loadBitmap(url, this, new CameraBakBitmapListener(this));
				}else{					
					bitmap = PageViewBuilder.imageLoader.loadImage(url,
							overlayView, 1, new CameraBakImageLoadListener(this));
				} 
				// Only a non-recycled bitmap can be drawn; otherwise the progress bar stays
				// visible.
				if (bitmap != null && !bitmap.isRecycled()) {
					overlayView.bitmap = bitmap;
					overlayView.setVisibility(View.VISIBLE);
					progressBar.setVisibility(View.GONE);
				} 
				content = bundle.getString("pre_image_content");
			}
		} 
		 
		preview = (AutoFocusPreview) findViewById(ViewIds.autoFocusPreview); 
		captureButton = (ImageView) findViewById(ViewIds.takePictureButton);
		captureButton.setOnClickListener(new TakePicOrShareListener(this));

		closeButton = (ImageView) findViewById(ViewIds.closeButton);
		closeButton.setOnClickListener(new CancelClickListener(this));

		flashButton = (ImageView) findViewById(ViewIds.retakeButton);
		flashButton.setOnClickListener(new RetakeClickListener(this));
		
		switchButton = (ImageView) findViewById(ViewIds.switchButton);
		switchButton.setOnClickListener(new NoOpClickListener(this));
		
		galleryButton = (ImageView) findViewById(ViewIds.galleryButton);
		galleryButton.setOnClickListener(new CameraSwitchListener2(this)); 
		
		// Must start before getLooper, which returns null for a thread that is not alive.
		handlerThread.start();
		// This local shadows the handler field; messages it receives are handled on handlerThread,
		// not the UI thread.
		AdContentHandler handler = new AdContentHandler(
				this,handlerThread.getLooper());
		Message msg = handler.obtainMessage();
		// Sends one empty message, so AdContentHandler handles it off the UI thread.
		handler.sendMessage(msg);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the initial Back press acts, not the key repeats sent while it is held.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (camera != null && preview.isPreviewFlag()) {
				preview.cancelAutoFocus();
			}
			finish();
			overridePendingTransition(AnimRes.cameraCloseEnter, AnimRes.cameraCloseExit);
		}
		return super.onKeyDown(keyCode, event);
	}
 
	@Override
	protected void onStart() {
		super.onStart();
		if (camera != null && !preview.isPreviewFlag()) {
			captureButton.setImageResource(DrawableIds.takePictureIcon);
			previewStopped = false;
		}
	}

	@Override
	protected void onDestroy() {
		// Quitting drops any messages still queued on the background looper and lets the thread
		// end before the activity is torn down.
		handlerThread.quit();
		super.onDestroy();
	}
}
