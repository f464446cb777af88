/*
 * Shows a swipeable pager of full images with a strip of clickable thumbnails below it, both fed
 * from lists in the launching Intent. The tag of the TableLayout holds the currently highlighted
 * thumbnail view. Page changes and thumbnail clicks both move the highlight through that tag,
 * which keeps the pager and the strip in step. A single tap on the pager slides the bottom menu in
 * or out. The back label and the back key finish the activity with an enter and exit animation
 * chosen by the current orientation.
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
import com.belvilio.effect.LayoutIds;
import com.belvilio.effect.ViewIds;
import com.belvilio.effectX.LayoutJsonParser;
import com.belvilio.effectX.image.ImageLoadListener;
import com.belvilio.effect.adapter.PagerImageAdapter;

import java.util.List;

public class PhotoViewAct extends Activity {
	ViewPager viewPager;
	/**
	 * Image URLs from the "list" extra, one page each in the adapter.
	 */
	List list;
	/**
	 * Thumbnail URLs from the "data" extra; when null no thumbnails are built and the strip stays
	 * empty.
	 */
	List thumList;
	PagerImageAdapter adapter;
	Animation bottomShowMenuAnim;
	Animation bottomHideMenuAnim;
	TableRow row;
	TableLayout tab;
	RelativeLayout sv;
	GestureDetector gesture;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(LayoutIds.photoView);
		Intent intent = this.getIntent();
		list = intent.getStringArrayListExtra("list");
		thumList = intent.getStringArrayListExtra("data");
		viewPager = (ViewPager) findViewById(ViewIds.viewPager);
		sv = (RelativeLayout) findViewById(ViewIds.bottomMenu);
		// Slides the menu up from one full height of itself below its place to its resting
		// position in 150 ms.
		bottomShowMenuAnim = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
		bottomShowMenuAnim.setDuration(150);
		// The reverse motion, sliding the menu down by its own height.
		bottomHideMenuAnim = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
		bottomHideMenuAnim.setDuration(150);
		adapter = new PagerImageAdapter(this, list);
		viewPager.setAdapter(adapter);
		// The listener reads row and tab, which are assigned further down, so it relies on no page
		// selection reaching it before they are set.
		viewPager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int arg0) {
				// Highlight the thumbnail of the selected page
				View v = row.getChildAt(arg0);

				// Page index arg0 maps to child arg0 because thumbnails are added in list order; v
				// is null when there are fewer thumbnails than pages, and then nothing changes.
				if (v != null) {
					View selected = (View) tab.getTag();
					if (selected != null) {
						// Selecting the already highlighted thumbnail returns early and leaves its
						// white background in place.
						if (v.equals(selected)) {
							return;
						}
						selected.setBackgroundColor(Color.TRANSPARENT);
					}
					tab.setTag(v);
					v.setBackgroundColor(Color.WHITE);
				}

			}

		});
		tab = (TableLayout) findViewById(ViewIds.thumbTab);
		row = new TableRow(this);
		ViewGroup.LayoutParams rowParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		row.setLayoutParams(rowParams);
		if (thumList != null)
			for (int i = 0; i < thumList.size();) {
				ImageView img = new ImageView(this);
				// A bitmap returned at once is shown directly, and the listener fills the image if
				// one arrives later; a null image in the callback leaves the view blank.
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
				img.setPadding(5, 5, 5, 5);
				// The first thumbnail starts highlighted and recorded in the tag, matching the
				// pager's initial page 0.
				if (i == 0) {
					img.setBackgroundColor(Color.WHITE);
					tab.setTag(img);
				}
				row.addView(img);
				// The index is stored as an Integer tag so the click handler can find its page.
				img.setTag(i);
				img.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						View selected = (View) tab.getTag();
						if (selected != null) {
							if (v.equals(selected))
								return;
							selected.setBackgroundColor(Color.TRANSPARENT);
						}
						tab.setTag(v);
						int index = (Integer) v.getTag();
						v.setBackgroundColor(Color.WHITE);
						// false jumps without smooth scrolling. The resulting onPageSelected finds
						// this view already in the tag and returns, so the highlight is not set
						// twice.
						viewPager.setCurrentItem(index, false);
					}

				});
				i++;
			}
		tab.addView(row);
		gesture = new GestureDetector(
				new GestureDetector.SimpleOnGestureListener() {

					/**
					 * Toggles the bottom menu on a confirmed single tap.
					 */
					@Override
					public boolean onSingleTapConfirmed(MotionEvent e) {
						if (sv.getVisibility() == View.GONE) {
							sv.startAnimation(bottomShowMenuAnim);
							sv.setVisibility(View.VISIBLE);
						} else {
							sv.startAnimation(bottomHideMenuAnim);
							sv.setVisibility(View.GONE);
						}

						// The tap only toggles visibility and the superclass result is returned
						// unchanged.
						return super.onSingleTapConfirmed(e);
					}
				});
		viewPager.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				gesture.onTouchEvent(event);
				// Returning false leaves the event to the pager, so swiping still works while taps
				// are watched for the menu toggle.
				return false;
			}

		});
		((TextView) findViewById(ViewIds.back))
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// overridePendingTransition runs right after finish so that the chosen
						// animations apply to this exit.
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
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back is handled on key release; the superclass is still called for every key afterwards.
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
