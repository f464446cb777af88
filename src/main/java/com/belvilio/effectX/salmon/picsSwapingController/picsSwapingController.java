/*
 * Cycles this layout's background through the UIImage entries in images. function() resets to the
 * first entry and shows it, and each ACTION_UP advances current modulo the list size, so with
 * three images it goes 0, 1, 2, 0. With fewer than two images, touches fall through to the default
 * handling.
 */
package com.belvilio.effectX.salmon.picsSwapingController;

import android.content.Context;
import android.view.MotionEvent;

import com.belvilio.effectX.salmon.views.SalmonAbsoluteLayout;
import com.belvilio.effectX.salmon.views.salmonviews.UIImage;

import java.util.ArrayList;

/**
 * Swaps pictures in place: it shows the first of its images, and each tap shows the next one,
 * going back to the first after the last.
 */
public class picsSwapingController extends SalmonAbsoluteLayout {

	/** UIImage entries, in showing order. */
	public ArrayList images;
	private int current = 0;

	public picsSwapingController(Context context) {
		super(context);
	}

	@Override
	public void function() {
		current = 0;
		showCurrent();
	}

	private void showCurrent() {
		if (images != null && !images.isEmpty()) {
			setBackground(this, ((UIImage) images.get(current)).content);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (images == null || images.size() < 2) {
			return super.onTouchEvent(event);
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			current = (current + 1) % images.size();
			showCurrent();
		}
		// Returning true for every event once two images exist is what makes the view receive the
		// later ACTION_UP; a view that declines ACTION_DOWN gets no further events of that
		// gesture.
		return true;
	}
}
