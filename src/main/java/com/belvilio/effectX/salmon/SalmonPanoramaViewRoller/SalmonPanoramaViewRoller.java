/*
 * function builds a ViewFlipper with one ImageView per frame file, plus an optional roller view.
 * onTouchEvent passes every touch through handleOnTouchListener to the gesture detector, whose
 * onScroll steps index and calls setView. index, size and the flipper are the shared state, kept
 * in step so that flipper child index - 1 is the frame shown.
 */
package com.belvilio.effectX.salmon.SalmonPanoramaViewRoller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.belvilio.effect.share.Logger;
import com.belvilio.effectX.LayoutJsonParser;
import com.belvilio.effectX.image.ImageLoadListener;
import com.belvilio.effectX.salmon.views.SalmonAbsoluteLayout;

import java.io.File;
import java.util.ArrayList;

/**
 * Panorama turned by dragging. The frames are the images image1.png .. imageN.png of the bundle
 * folder resourceBundleURL: foreImages/imageN.png is a frame's background and
 * backgroundImages/imageN.png its picture. Every scroll step shows the next or previous frame;
 * this class wraps around at both ends. index is 1-based, as the image names are. The view in the
 * rollerFrame rectangle shows the image of the first roller whose 0-based range
 * [fromIndex, toIndex] holds the current frame.
 */
public class SalmonPanoramaViewRoller extends SalmonAbsoluteLayout {

	public String resourceBundleURL;
	/**
	 * Raw list: setView casts each element to RollerModel, so any other element type throws
	 * ClassCastException.
	 */
	public ArrayList rollers;
	/**
	 * Page rectangle of the roller view; when null, no roller view is built and setView does
	 * nothing.
	 */
	public Rect rollerFrame;

	/**
	 * Runs from 1 to size; size counts only the frames actually added.
	 */
	protected int index = 1;
	protected int size = 0;
	protected ViewFlipper viewflipper;
	private ImageView rollerView;

	private GestureDetector gestureDetector = new GestureDetector(
			new GestureDetector.SimpleOnGestureListener() {

				@Override
				public boolean onScroll(MotionEvent e1, MotionEvent e2,
						float distanceX, float distanceY) {
					Logger.logI("SalmonPanoramaViewRoller index:" + index);
					// Direction is taken from the down point, not from the last event, so every
					// scroll event while the finger is left of where it went down steps back, even
					// if it is now moving right. With size 5, a step back from 1 wraps to 5 and a
					// step forward from 5 wraps to 1.
					if ((e1.getX() - e2.getX()) > 0 && Math.abs(distanceX) >= 1) {
						index--;
						if (index < 1) {
							index = size;
						}
					} else if ((e2.getX() - e1.getX()) > 0 && Math.abs(distanceX) >= 1) {
						index++;
						if (index > size) {
							index = 1;
						}
					} else {
						// Movement under one pixel is consumed without changing the frame.
						return true;
					}
					// The flipper counts children from 0, the frames from 1.
					viewflipper.setDisplayedChild(index - 1);
					setView(index);
					return true;
				}
			});

	public SalmonPanoramaViewRoller(Context context) {
		super(context);
	}

	@Override
	public void function() {
		// function can run again, so earlier frames are removed first.
		if (getChildCount() > 0) {
			removeAllViews();
		}
		String bundle = dir + File.separator + resourceBundleURL;
		// The number of entries in foreImages bounds the search: with 4 entries, only image1.png
		// to image4.png are tried. A missing name is skipped without ending the loop, and a
		// missing folder gives no frames.
		String[] names = new File(bundle + File.separator + "foreImages").list();
		viewflipper = new ViewFlipper(context);
		size = 0;
		for (int i = 1; names != null && i <= names.length; i++) {
			String imageName = "image" + i + ".png";
			if (!new File(bundle + File.separator + "foreImages" + File.separator + imageName).exists()) {
				continue;
			}
			ImageView imageView = new ImageView(context);
			viewflipper.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT));
			// setBackground gets the path relative to dir, while the picture is loaded from the
			// full bundle path.
			setBackground(imageView, resourceBundleURL + File.separator + "foreImages" + File.separator + imageName);
			Bitmap bitmap = LayoutJsonParser.imageLoader.loadImage(
					bundle + File.separator + "backgroundImages" + File.separator + imageName, imageView,
					new ImageLoadListener() {
						@Override
						public void imageLoaded(Bitmap loaded, String uri, View view) {
							if (loaded != null) {
								((ImageView) view).setImageBitmap(loaded);
							}
						}
					});
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
			}
			// Frames are counted by their place in the flipper, so if image2.png is missing,
			// image3.png becomes frame 2.
			size++;
		}
		addView(viewflipper, new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT,
				AbsoluteLayout.LayoutParams.MATCH_PARENT, 0, 0));
		if (rollerFrame != null) {
			rollerView = new ImageView(context);
			addView(rollerView, new AbsoluteLayout.LayoutParams(rollerFrame.width(), rollerFrame.height(),
					rollerFrame.left, rollerFrame.top));
		}
		// Starts at the first frame, which is the flipper's first child.
		index = 1;
		setView(index);
	}

	/**
	 * Shows in the roller view the image of the roller that covers frame index (1-based).
	 */
	protected void setView(int index) {
		if (rollerView == null || rollers == null) {
			return;
		}
		for (int i = 0; i < rollers.size(); i++) {
			RollerModel roller = (RollerModel) rollers.get(i);
			// Ranges are 0-based and inclusive: frame 3 (index - 1 = 2) matches a roller with
			// fromIndex 2 and toIndex 4.
			if (index - 1 >= roller.fromIndex && index - 1 <= roller.toIndex) {
				if (roller.image != null) {
					setBackground(rollerView, roller.image.content);
				}
				// The first matching roller wins even without an image, so a later overlapping
				// roller is never used for that frame.
				break;
			}
		}
	}

	/**
	 * Gets every touch of this view; subclasses change how a drag turns the panorama.
	 */
	protected boolean handleOnTouchListener(MotionEvent event) {
		// onTouchEvent ignores this result; what it returns depends only on size.
		return gestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While the panorama turns, the page pager must not take the drag.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			jsonParserX.setDisallowIntercept(true);
		} else if (event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_CANCEL) {
			jsonParserX.setDisallowIntercept(false);
		}
		handleOnTouchListener(event);
		// With no frames, ACTION_DOWN is not consumed, so the rest of that gesture does not come
		// back here.
		return size > 0;
	}
}
