/*
 * Shows full-size images from the "list" extra in a ViewPager above a single row of thumbnails
 * from the optional "data" extra. Each thumbnail is tagged with its index, and each gets its own
 * instance of one listener type built with this activity. Pager touches pass to
 * GestureTouchListener; a GestureDetector and two 150 ms slide animations are kept in fields that
 * other classes in the package can reach. Releasing Back finishes with a photo animation, clears
 * the adapter's image cache and asks for garbage collection.
 */
package com.belvilio.effect.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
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
import com.belvilio.effect.LayoutIds;
import com.belvilio.effect.ViewIds;
import com.belvilio.effect.adapter.PagerImageAdapter;
import com.belvilio.effect.share.BitmapLoader;

import java.util.List;

public class PhotoViewAct extends Activity {
	ViewPager pager;
	TableLayout thumbTable;
	TableRow thumbRow;
	RelativeLayout rootLayout;
	List pathList;
	List thumbPaths;
	PagerImageAdapter pagerAdapter;
	  
	GestureDetector gestureDetector;
	Animation slideInAnim;
	Animation slideOutAnim; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(LayoutIds.photoView);
		Intent intent = this.getIntent();
		// Must be present: PagerImageAdapter calls size() on it for its page count.
		pathList = intent.getStringArrayListExtra("list");
		thumbPaths = intent.getStringArrayListExtra("data");
		pager = (ViewPager) findViewById(ViewIds.photoPager);
		rootLayout = (RelativeLayout) findViewById(ViewIds.photoRootLayout);
		
		// Slides up from one own height below into place; slideOutAnim below reverses it.
		slideInAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
				0.0f);
		slideInAnim.setDuration(150);
		slideOutAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
		slideOutAnim.setDuration(150);
		
		pagerAdapter = new PagerImageAdapter(this, pathList);
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(new PhotoPageChangeListener(this));
		
		thumbTable = (TableLayout)findViewById(ViewIds.thumbTable);
		thumbRow = new TableRow(this);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
			thumbRow.setLayoutParams(layoutParams);
			if (thumbPaths != null) {
				for (int i = 0; i < thumbPaths.size(); i++) {
					ImageView imgView = new ImageView(this);
					imgView.setImageBitmap(BitmapLoader.loadBitmap(
							(String) thumbPaths.get(i)));
					imgView.setScaleType(ImageView.ScaleType.FIT_CENTER);
					imgView.setPadding(5, 5, 5, 5);
					// The table's tag starts as this first, white-backed thumbnail.
					if (i == 0) {
						imgView.setBackgroundColor(Color.WHITE);
						thumbTable.setTag(imgView);
					}
					thumbRow.addView(imgView);
					// The Integer tag is the thumbnail's index in thumbPaths.
					imgView.setTag(Integer.valueOf(i));
					imgView.setOnClickListener(new ThumbnailClickListener(this));
			   }
		}
		// The row is added even when there are no thumbnails, leaving it empty.
		thumbTable.addView(thumbRow);
		
		gestureDetector = new GestureDetector(new TapToggleGestureListener(this) );
		pager.setOnTouchListener(new GestureTouchListener(this));
		TextView closeTextView = (TextView)findViewById(ViewIds.photoCloseButton);
		closeTextView.setOnClickListener(new FinishClickListener(this));
	}
	 
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(AnimRes.photoCloseEnter, AnimRes.photoCloseExit); 
			if (pagerAdapter != null) {
				pagerAdapter.clearCache();				 
			}
			// runFinalization runs pending finalizers first; System.gc only requests a collection.
			System.runFinalization();
			System.gc();
		} 
		return super.onKeyUp(keyCode, event);
	}
	 
    
}
