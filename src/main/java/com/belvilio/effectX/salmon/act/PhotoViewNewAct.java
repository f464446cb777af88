/*
 * Shows a swipeable pager of full images with a thumbnail strip, a title bar, an "n/count" page
 * counter and a share button, all fed from lists in the launching Intent. The tag of the
 * TableLayout holds the highlighted thumbnail wrapper, and both page changes and thumbnail clicks
 * move the selectedThumb background through it. A single tap on the pager slides the bottom menu
 * and the title bar in or out together. The share button opens a MyShareDialog for the URL of the
 * current page. The back image and the back key finish with an enter and exit animation chosen by
 * the current orientation.
 */
package com.belvilio.effectX.salmon.act;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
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
import com.belvilio.effect.bean.KeyValue;
import com.belvilio.effectX.LayoutJsonParser;
import com.belvilio.effectX.image.ImageLoadListener;
import com.belvilio.effect.adapter.PagerImageAdapter;
import com.belvilio.effectX.salmon.dialog.MyShareDialog;

import java.util.List;

public class PhotoViewNewAct extends Activity {
	ViewPager viewPager;
	List list;
	List thumList;
	PagerImageAdapter adapter;
	Animation bottomShowMenuAnim;
	Animation bottomHideMenuAnim;
	Animation titleShowMenuAnim;
	Animation titleHideMenuAnim;
	TableRow row;
	TableLayout tab;
	RelativeLayout sv;
	RelativeLayout titleRL;
	GestureDetector gesture;
	TextView page_state;
	MyShareDialog shareDialog;
	/**
	 * Total page count, used as the counter's denominator; it is read from list at once, so the
	 * "list" extra must be present.
	 */
	int count;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(LayoutIds.photoViewNew);
		Intent intent = this.getIntent();
		list = intent.getStringArrayListExtra("list");
		count=list.size();
		thumList = intent.getStringArrayListExtra("data");
		viewPager = (ViewPager) findViewById(ViewIds.viewPager);
		sv = (RelativeLayout) findViewById(ViewIds.bottomMenu);
		titleRL=(RelativeLayout) findViewById(ViewIds.titleBar);
		page_state=(TextView) findViewById(ViewIds.pageState);
		// The counter starts at the first page, for example "1/5" when five URLs are passed.
		page_state.setText("1/"+count);
		bottomShowMenuAnim = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
		bottomShowMenuAnim.setDuration(150);
		bottomHideMenuAnim = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
		bottomHideMenuAnim.setDuration(150);
		// The title bar slides down from one height of itself above its place; the hide animation
		// below reverses this.
		titleShowMenuAnim = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, -1.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
		titleShowMenuAnim.setDuration(150);
		titleHideMenuAnim = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, -1.0f);
		titleHideMenuAnim.setDuration(150);
		adapter = new PagerImageAdapter(this, list);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int arg0) {
				// Highlight the thumbnail of the selected page and update the counter
				View v = row.getChildAt(arg0);

				if (v != null) {
					View selected = (View) tab.getTag();
					if (selected != null) {
						if (v.equals(selected)) {
							// The counter is refreshed even on this early return, e.g. arg0 = 2
							// with five pages gives "3/5".
							page_state.setText((arg0+1)+"/"+count);
							return;
						}
						selected.setBackgroundColor(Color.TRANSPARENT);
					}
					tab.setTag(v);
					v.setBackgroundResource(DrawableIds.selectedThumb);
				}
				// Reached also when there is no thumbnail for the page, so the counter stays
				// correct without a highlight.
				page_state.setText((arg0+1)+"/"+count);
			}

		});
		tab = (TableLayout) findViewById(ViewIds.thumbTab);
		row = new TableRow(this);
		ViewGroup.LayoutParams rowParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		row.setLayoutParams(rowParams);
		
		// One params object with 5 px side margins is shared by every thumbnail wrapper.
		TableRow.LayoutParams trParams=new TableRow.LayoutParams();
		trParams.leftMargin=5;
		trParams.rightMargin=5;
		
		if (thumList != null)
			for (int i = 0; i < thumList.size();) {
				RelativeLayout rl=new RelativeLayout(this);
				rl.setPadding(5, 5, 5, 5);
				rl.setLayoutParams(trParams);
				
				ImageView img = new ImageView(this);
				Bitmap b = LayoutJsonParser.imageLoader.loadImage(
						(String) thumList.get(i), img, new ImageLoadListener() {

							@Override
							public void imageLoaded(Bitmap image, String url,
									View view) {
								if(image!=null)
								((ImageView) view).setImageBitmap(image);
							}
						});
				if (b != null) {
					img.setImageBitmap(b);
				}
				img.setScaleType(ImageView.ScaleType.FIT_CENTER);
				
				// Each thumbnail is fixed at 100 by 80 pixels inside its padded wrapper.
				img.setLayoutParams(new RelativeLayout.LayoutParams(100, 80));
				
				rl.addView(img);
				// The highlight and the index tag go on the wrapper rl, not the ImageView, so
				// clicks and page changes work on the wrappers.
				if (i == 0) {
					rl.setBackgroundResource(DrawableIds.selectedThumb);
					tab.setTag(rl);
				}
				row.addView(rl);
				rl.setTag(i);
				rl.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						View selected = (View) tab.getTag();
						if (selected != null) {
							if (v.equals(selected))
								return;
							// Deselecting sets a transparent colour, which replaces the
							// selectedThumb drawable on the old wrapper.
							selected.setBackgroundColor(Color.TRANSPARENT);
						}
						tab.setTag(v);
						int index = (Integer) v.getTag();
						v.setBackgroundResource(DrawableIds.selectedThumb);
						// The resulting onPageSelected finds this wrapper already in the tag, so
						// it only updates the counter.
						viewPager.setCurrentItem(index, false);
					}

				});
				i++;
			}
		tab.addView(row);
		gesture = new GestureDetector(
				new GestureDetector.SimpleOnGestureListener() {

					/**
					 * Toggles the title bar and bottom menu on a confirmed single tap.
					 */
					@Override
					public boolean onSingleTapConfirmed(MotionEvent e) {
						// Both bars follow the bottom menu's visibility alone, so they show and
						// hide together.
						if (sv.getVisibility() == View.GONE) {
							sv.startAnimation(bottomShowMenuAnim);
							sv.setVisibility(View.VISIBLE);
							
							titleRL.startAnimation(titleShowMenuAnim);
							titleRL.setVisibility(View.VISIBLE);
							
						} else {
							sv.startAnimation(bottomHideMenuAnim);
							sv.setVisibility(View.GONE);
							
							titleRL.startAnimation(titleHideMenuAnim);
							titleRL.setVisibility(View.GONE);
						}

						return super.onSingleTapConfirmed(e);
					}
				});
		viewPager.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				gesture.onTouchEvent(event);
				return false;
			}

		});
		((ImageView) findViewById(ViewIds.back))
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
						int flag = getResources().getConfiguration().orientation;
						if (Configuration.ORIENTATION_LANDSCAPE == flag) {
							overridePendingTransition(
									AnimRes.landscapeEnterAnim,
									AnimRes.landscapeExitAnim);
						} else {
							overridePendingTransition(
									AnimRes.portraitEnterAnim,
									AnimRes.portraitExitAnim);
						}
					}

				});
		shareDialog=new MyShareDialog(this);
		ImageView shareButton=(ImageView) findViewById(ViewIds.shareButton);
		shareButton.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				int index = viewPager.getCurrentItem();
				// The URL is taken from the full-image list at the pager's current index; a null
				// entry opens nothing.
				String url=(String)list.get(index);
				if(url==null)
					return;
				
				KeyValue keyValue=new KeyValue();
				keyValue.setKey(url);
				
				// Show the share dialog just below the share button
				int[] location=new int[2];
				v.getLocationInWindow(location);
				
				// The dialog's x is shifted 260 left of the button and y sits at the button's
				// bottom edge; a button at (700, 50) with height 60 gives (440, 110).
				shareDialog.showDialog(location[0]-260, location[1]+v.getHeight(), keyValue);
			}
			
		});
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		
		// Same exit as the back image, done on key release; the superclass is still called for
		// every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			int flag = getResources().getConfiguration().orientation;
			if (Configuration.ORIENTATION_LANDSCAPE == flag) {
				overridePendingTransition(AnimRes.landscapeEnterAnim,
						AnimRes.landscapeExitAnim);
			} else {
				overridePendingTransition(AnimRes.portraitEnterAnim,
						AnimRes.portraitExitAnim);
			}
		}
		return super.onKeyUp(keyCode, event);
	}
}
