/*
 * Status callback that treats each new status value as a page index. It smoothly scrolls the
 * horizontal panel to pageWidth * status, for example 320 * 2 = x 640. It then sets the image
 * view's background from the matching entry of images through GameParser.
 */
package com.belvilio.effect.parser;

import android.widget.ImageView;

import com.belvilio.effect.share.Logger;
import com.belvilio.effect.view.DiffImageView.Status;
import com.belvilio.effect.view.GameHorizontalScrollView;

import org.json.JSONArray;
import org.json.JSONException;

final class ScrollPageListener implements Status {
	private final GameHorizontalScrollView scrollPanel;
	private final int pageWidth;
	private final JSONArray images;
	private final ImageView view;
	final GameParser father;

	ScrollPageListener(GameParser parser,
			GameHorizontalScrollView scrollView, int pageWidth, JSONArray images,
			ImageView view) {
		this.father = parser;
		this.scrollPanel = scrollView;
		this.pageWidth = pageWidth;
		this.images = images;
		this.view = view;
	}

	@Override
	public final void change(int status) {
		scrollPanel.smoothScrollTo(pageWidth * status, 0);
		String file = null;
		try {
			// An index past the array's end is logged, and a null file name is passed on.
			file = images.getString(status);
		} catch (JSONException e) {
			Logger.error(e.getMessage());
		}
		father.setBackgroundFrom(view, file);
	}
}
