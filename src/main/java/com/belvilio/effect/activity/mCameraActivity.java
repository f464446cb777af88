/*
 * Camera screen that lays a preloaded image over a live autofocus preview and sizes its controls
 * by scaling pixel sizes designed for a 1280×800 screen. onCreate works out one scale factor and
 * sets up a fullscreen portrait window. It then loads the overlay image through either a local
 * loader or PageViewBuilder's shared loader, depending on the intent's URL type. Finally it wires
 * the three buttons and resizes the preview and buttons. The back key cancels any pending
 * autofocus and closes the screen, and onStart resets the button icons when a camera exists but
 * the preview flag is off.
 */
package com.belvilio.effect.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.belvilio.effect.AnimRes;
import com.belvilio.effect.AnimationStyles;
import com.belvilio.effect.DrawableIds;
import com.belvilio.effect.LayoutIds;
import com.belvilio.effect.PageViewBuilder;
import com.belvilio.effect.ViewIds;
import com.belvilio.effect.share.BitmapLoader2;
import com.belvilio.mmutils.Logger;
import com.belvilio.effect.view.AutoFocusPreview;
import com.belvilio.effect.view.CameraOverlayView;
import com.belvilio.effect.view.MyPreImageShareDialog;

public class mCameraActivity extends Activity {
	public static boolean  isFlagEnabled  = false;
	/**
	 * Reset to 1 on every onCreate.
	 */
	public static int shootMode = 1;
	/**
	 * An intent URL type equal to this value chooses the local BitmapLoader2 path.
	 */
	public static int localUrlType = 0;
	public static int defaultMode = 1;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	int orientation;
	View previewContainer;
    AutoFocusPreview preview;
	private ImageView backButton;
    ImageView flipButton;
    ImageView shareButton;
    Camera camera;
    CameraOverlayView overlay;
    MyPreImageShareDialog shareDialog;
    ProgressBar progressBar;
    String focusInfo;
	String shareContent;
	private BitmapLoader2 imageLoader = new BitmapLoader2();
	
	Handler handler = new Handler();
	/**
	 * Cleared again in onStart when the preview is found stopped.
	 */
	boolean pictureTaken = false;
	
	/**
	 * Ratio applied to every design-pixel size; it stays 1.0 until onCreate computes it.
	 */
	float scale = 1.0f;
	/**
	 * Truncates toward zero and never returns less than 1, so a small scale cannot make a view
	 * zero-sized; for example, 126 × 0.6 = 75.6 gives 75, and 1 × 0.5 = 0.5 gives 0, which becomes
	 * 1.
	 */
	public static int scaleSize(int size, float scale){
		int newSize = (int) (size *scale);
		return newSize > 0 ? newSize : 1;
	}
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The new DisplayMetrics object is replaced at once by the resources' own metrics.
		DisplayMetrics dm = new DisplayMetrics ();
	    dm = getResources().getDisplayMetrics();

		int window_width  = dm.widthPixels;
		int window_height = dm.heightPixels;
		// The 1280×800 reference is swapped to 800×1280 when the screen is taller than wide, so
		// each ratio compares matching sides.
		int width  = 1280;
		int height = 800;
		if (window_width < window_height){
			width  = 800;
			height = 1280;	
		}
		float rate_width  = window_width/(float)width;
		float rate_height = window_height/(float)height;
		Logger.error("rate_width:"+rate_width+" rate_height:"+rate_height);
		Logger.error("window_width:"+window_width+" window_height:"+window_height);
		// The smaller ratio keeps the scaled layout within both dimensions; for example, a
		// 1080×1920 portrait screen gives 1.35 and 1.5, so scale is 1.35.
		if (rate_width > rate_height){
			scale = rate_height;
		}else{
			scale = rate_width;
		}
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		final Window win = getWindow();
		// Window features must be requested before setContentView, which comes after these calls.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        win.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(LayoutIds.cameraLayout);
        prefs   = getSharedPreferences("sp_instance",MODE_PRIVATE);
		prefsEditor = prefs.edit();
		
		Configuration cfg = getResources().getConfiguration();
		// Read once here, this chooses which margin set is applied below; any value other than
		// landscape or portrait leaves the preview size and margins as the layout set them.
		orientation       = cfg.orientation;
		shootMode = 1;
        
        shareDialog = new MyPreImageShareDialog(this, AnimationStyles.shareDialog);
        overlay = (CameraOverlayView) findViewById(ViewIds.cameraOverlay);
        previewContainer = findViewById(ViewIds.previewContainer);
        progressBar = (ProgressBar) findViewById(ViewIds.progressBar);
		Intent intent = getIntent();
		if (intent != null){
			Bundle data = intent.getExtras();
			if (data != null){
				String imageUrl = data.getString("pre_image_url");
				// getInt returns 0 when the extra is missing, which equals localUrlType and so
				// chooses the local loader.
				int urlType = data.getInt("pre_image_url_type");
				
				Bitmap bitmap = null;
				if (localUrlType == urlType){
					bitmap = imageLoader.loadBitmap(imageUrl, this, new CameraActivityBitmapListener(this));
				}else{
					bitmap = PageViewBuilder.imageLoader.loadBitmap(imageUrl, overlay, 1,new CameraActivityImageLoadListener(this));
				}
				
				// A bitmap is shown here only if a non-null, unrecycled one is returned right
				// away; otherwise the overlay and progress bar keep their layout state.
				if (bitmap != null && !bitmap.isRecycled()){
					overlay.bitmap = bitmap;
					overlay.setVisibility(View.VISIBLE);
					progressBar.setVisibility(View.GONE);
				} 
				shareContent = data.getString("pre_image_content");
		    }
		}

		preview = (AutoFocusPreview) findViewById(ViewIds.autoFocusPreview);

		flipButton = (ImageView) findViewById(ViewIds.flipButton);
		flipButton.setOnClickListener(new CameraShutterClickListener(this));

		backButton = (ImageView) findViewById(ViewIds.backButton);			
		backButton.setOnClickListener(new CameraCancelListener(this));

		shareButton = (ImageView) findViewById(ViewIds.shareButton);
		shareButton.setOnClickListener(new CameraSwitchListener(this));
		
        // The params are changed in place without setLayoutParams, and the first layout pass after
        // onCreate reads them.
        RelativeLayout.LayoutParams preview_params = (RelativeLayout.LayoutParams) previewContainer.getLayoutParams();         
        RelativeLayout.LayoutParams share_params = (RelativeLayout.LayoutParams) shareButton.getLayoutParams();
        RelativeLayout.LayoutParams flip_params = (RelativeLayout.LayoutParams)flipButton.getLayoutParams();
        RelativeLayout.LayoutParams back_params = (RelativeLayout.LayoutParams) backButton.getLayoutParams();
        
        if (orientation == Configuration.ORIENTATION_LANDSCAPE){
        	// In landscape the preview is 1024×768 design pixels, so scale 1.5 gives 1536×1152;
        	// share gets a top margin and back a bottom margin.
        	preview_params.width = scaleSize(1024,scale);
        	preview_params.height = scaleSize(768,scale);
        	
        	share_params.topMargin = scaleSize(60,scale);
        	back_params.bottomMargin = scaleSize(60,scale);
        }else if (orientation == Configuration.ORIENTATION_PORTRAIT){
        	// In portrait the preview is 768×1024, with 30-pixel side margins on share and back.
        	preview_params.width = scaleSize(768,scale);
        	preview_params.height = scaleSize(1024,scale);
        	share_params.leftMargin = scaleSize(30,scale);
        	back_params.rightMargin = scaleSize(30,scale);
        }
        // Each button is 126×48 design pixels; for example, scale 0.75 gives 94×36.
        share_params.width = scaleSize(126,scale);
        share_params.height = scaleSize(48,scale);
        flip_params.width = scaleSize(126,scale);
        flip_params.height = scaleSize(48,scale);
        back_params.width = scaleSize(126,scale);
        back_params.height = scaleSize(48,scale);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 means a held key acts only on its first press.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// Autofocus is cancelled only when a camera is held and the preview is running.
			if(camera != null && preview.isPreviewFlag())
				preview.cancelAutoFocus();
			finish();
			overridePendingTransition(AnimRes.closeEnter,AnimRes.closeExit);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// After returning with a stopped preview, only the icons and pictureTaken are reset; the
		// preview itself is not restarted here.
		if(camera != null && !preview.isPreviewFlag()){
			flipButton.setImageResource(DrawableIds.flipButtonIcon);
			shareButton.setImageResource(DrawableIds.shareButtonIcon);
			pictureTaken = false;
		}
	}
}
