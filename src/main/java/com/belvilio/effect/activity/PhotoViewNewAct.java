/*
 * Shows full-size images from the "list" extra in a ViewPager with a "position/total" counter, a
 * bottom bar and a row of thumbnails from the optional "data" extra. Each thumbnail is a padded
 * RelativeLayout holding a 100x80 image, tagged with its index and given its own listener
 * instance. Four 150 ms animations slide in and out at the bottom and top. They are kept in fields
 * along with the gesture detector and a MyShareDialog, where other classes in the package can
 * reach them. Releasing Back finishes, clears the adapter's image cache and asks for garbage
 * collection.
 */
package com.belvilio.effect.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.belvilio.effect.AnimRes;
import com.belvilio.effect.DrawableIds;
import com.belvilio.effect.LayoutIds;
import com.belvilio.effect.ViewIds;
import com.belvilio.effect.adapter.PagerImageAdapter;
import com.belvilio.effect.share.BitmapLoader;
import com.belvilio.effectX.salmon.dialog.MyShareDialog;

import java.util.List;

public class PhotoViewNewAct extends Activity {
	ViewPager pager;
	TableLayout thumbTable;
	TableRow thumbRow;
	TextView indexText;  
	RelativeLayout rootLayout;
	RelativeLayout bottomBar;
	List pathList;
	List thumbPaths;
	PagerImageAdapter pagerAdapter;
	MyShareDialog shareDialog;
	GestureDetector gestureDetector;
	int count;  
	Animation slideInBottom;
	Animation slideOutBottom;
	Animation slideInTop;
	Animation slideOutTop;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(LayoutIds.photoViewNew);
		Intent intent = this.getIntent();
		pathList = intent.getStringArrayListExtra("list");
		// The "list" extra must be present; count is its size, so five paths show "1/5" before any
		// page change.
		count = pathList.size();
		thumbPaths = intent.getStringArrayListExtra("data");
		pager = (ViewPager) findViewById(ViewIds.photoPager);
		rootLayout = (RelativeLayout) findViewById(ViewIds.photoRootLayout);
		bottomBar = (RelativeLayout) findViewById(ViewIds.bottomBar);
		indexText = (TextView)findViewById(ViewIds.indexText);
		indexText.setText("1/"+count);
		
		slideInBottom = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
				0.0f);
		slideInBottom.setDuration(150);
		slideOutBottom = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
		slideOutBottom.setDuration(150);
		
		// Top animations use -1.0, one own height above, so slideInTop drops in from above and
		// slideOutTop lifts out upward.
		slideInTop = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF,
				0.0f);
		slideInTop.setDuration(150);
		slideOutTop = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
		slideOutTop.setDuration(150);
		
		pagerAdapter = new PagerImageAdapter(this, pathList);
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(new NewPhotoPageChangeListener(this));
		
		thumbTable = (TableLayout)findViewById(ViewIds.thumbTable);
		thumbRow = new TableRow(this);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		thumbRow.setLayoutParams(layoutParams);
		// One params object is shared by every container, so changing it later changes all of
		// them; it gives each a 5 px margin on both sides.
		TableRow.LayoutParams rparas = new TableRow.LayoutParams();
		rparas.leftMargin = 5;
		rparas.rightMargin = 5;			
		if (thumbPaths != null) {
			for (int i = 0; i < thumbPaths.size(); i++) 
			{
				RelativeLayout container = new RelativeLayout(this);
				container.setPadding(5, 5, 5, 5);
				container.setLayoutParams(rparas);
				
				ImageView imgView = new ImageView(this);
				imgView.setImageBitmap(BitmapLoader.loadBitmap(
						(String) thumbPaths.get(i)));
				imgView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				// Sizes are in pixels, so thumbnails are 100x80 px on every screen density.
				RelativeLayout.LayoutParams rlpara = new RelativeLayout.LayoutParams(100,80);
				imgView.setLayoutParams(rlpara);
				container.addView(imgView);
				
				// The table's tag starts as this first container, which gets the selected
				// background.
				if (i == 0) {
					container.setBackgroundResource(DrawableIds.thumbSelectedBackground);
					thumbTable.setTag(container);
				}
				thumbRow.addView(container);
				// The Integer tag is the thumbnail's index in thumbPaths.
				container.setTag(Integer.valueOf(i));
				container.setOnClickListener(new PhotoThumbClickListener(this));
			}
		}
		thumbTable.addView(thumbRow);
		
		gestureDetector = new GestureDetector(new PhotoGestureListener(this) );
		pager.setOnTouchListener(new PhotoTouchListener(this));
		ImageView closeButton = (ImageView) findViewById(ViewIds.photoCloseButton);
		closeButton.setOnClickListener(new PhotoCloseListener(this));
		// The share dialog is built once here and kept in a field for the activity's life.
		shareDialog = new MyShareDialog(this); 
		ImageView shareButton = (ImageView)findViewById(ViewIds.shareButton);
		shareButton.setOnClickListener(new PhotoInfoClickListener(this)); 		
	}
	 
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(AnimRes.photoCloseEnter, AnimRes.photoCloseExit); 
			if (pagerAdapter != null) {
				pagerAdapter.clearCache();				 
			}
			// runFinalization runs pending finalizers before gc, which only requests a collection.
			System.runFinalization();
			System.gc();
		}
		return super.onKeyUp(keyCode, event);
	}
}
