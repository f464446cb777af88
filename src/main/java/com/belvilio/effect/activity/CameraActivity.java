/*
 * Shows a portrait, full-screen camera screen that keeps the display on and lays an image from the
 * launching intent over the preview. onCreate reads the image URL and type from the extras. It
 * loads the image through this activity's BitmapLoader2 when the type equals typeLocal, and
 * through the shared PageViewBuilder.imageLoader otherwise. Any usable bitmap returned at once
 * goes into overlayView and the progress bar is hidden. The three buttons get listener objects
 * built with this activity. Back cancels autofocus while the preview runs and closes with a camera
 * animation; onStart restores the button icons once a camera exists but its preview is stopped.
 */
package com.belvilio.effect.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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

public class CameraActivity extends Activity { 
	public static boolean isLocked = false;
	public static int typeRemote = 1;
	// "pre_image_url_type" value for an image loaded locally
	public static int typeLocal = 0;
	public static int typeDefault = 1;
	/**
	 * These fields are package-private, so classes in this package, such as the listeners handed
	 * this activity, can reach them.
	 */
	AutoFocusPreview preview;	 
	ImageView captureButton;
	private ImageView cancelButton;
	ImageView flashButton;
	/**
	 * Not set in this class; onKeyDown and onStart only call into preview while it is non-null.
	 */
	Camera camera;
	CameraOverlayView overlayView;	
	MyPreImageShareDialog shareDialog;
	ProgressBar progressBar; 
	private BitmapLoader2 imageLoader = new BitmapLoader2(); 
	String imageUrl;
	String content;
	Handler handler = new Handler();
	boolean previewStopped = false;
	int orientation ; 
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor; 
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		Window window = getWindow();
		// Must come before setContentView below, since Android rejects window feature requests
		// once content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(LayoutIds.cameraActivity);
		
		prefs = this.getSharedPreferences("sp_instance", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		orientation = getResources().getConfiguration().orientation;

		shareDialog = new MyPreImageShareDialog(this,AnimationStyles.dialogAnimation );
		overlayView = (CameraOverlayView) findViewById(ViewIds.cameraOverlay);
		progressBar = (ProgressBar) findViewById(ViewIds.progressBar);
 
		Intent intent = this.getIntent();
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				String url = bundle.getString("pre_image_url");
				// getInt yields 0 for a missing key, which equals typeLocal, so an intent without
				// a type takes the local loader.
				int type = bundle.getInt("pre_image_url_type");
				Bitmap bitmap;
				if(typeLocal == type){						
					bitmap = imageLoader.loadBitmap(url, this, new CameraBitmapListener(this));
				}else{					
					bitmap = PageViewBuilder.imageLoader.loadImage(url,
							overlayView, 1, new CameraPreviewImageLoadListener(this));
				}				
				// A recycled bitmap cannot be drawn, so only a live one goes to the overlay; a
				// null result leaves the progress bar showing.
				if (bitmap != null && !bitmap.isRecycled()) {
					overlayView.bitmap = bitmap;
					overlayView.setVisibility(View.VISIBLE);
					progressBar.setVisibility(View.GONE);
				} 
				content = bundle.getString("pre_image_content");
			}
		}
		
		 

		preview = (AutoFocusPreview) findViewById(ViewIds.autoFocusPreview);

		captureButton = (ImageView) findViewById(ViewIds.captureButton);
		captureButton.setOnClickListener(new CameraActivityShutterListener(this));

		cancelButton = (ImageView) findViewById(ViewIds.cancelButton);
		cancelButton.setOnClickListener(new CameraActivityCancelListener(this));

		flashButton = (ImageView) findViewById(ViewIds.flashButton);
		flashButton.setOnClickListener(new CameraActivitySwitchListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 acts only on the initial press, not on the auto-repeats sent while
		// Back is held.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (camera != null && preview.isPreviewFlag()) {
				preview.cancelAutoFocus();
			}
			finish();
			// Called right after finish so the closing animation replaces the default transition.
			overridePendingTransition(AnimRes.cameraCloseEnter, AnimRes.cameraCloseExit);
		}
		return super.onKeyDown(keyCode, event);
	}
 
	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start; icons are reset only when a camera exists and its preview flag is
		// off.
		if (camera != null && !preview.isPreviewFlag()) {
			captureButton.setImageResource(DrawableIds.captureIcon);
			flashButton.setImageResource(DrawableIds.flashIcon);
			previewStopped = false;
		}
	}
}
