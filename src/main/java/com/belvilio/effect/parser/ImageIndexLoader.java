/*
 * Page-change listener that, when a page is selected, reads the file name at that position from
 * the image array. It hands the name to GameParser.setBackgroundFrom for the given image view.
 */
package com.belvilio.effect.parser;

import android.widget.ImageView;

import com.belvilio.effect.interaction.PageChangeListener;
import com.belvilio.effect.share.Logger;

import org.json.JSONArray;
import org.json.JSONException;

final class ImageIndexLoader implements PageChangeListener {
	private final JSONArray images;
	private final ImageView view;
	final GameParser father;

	ImageIndexLoader(GameParser parser, JSONArray images, ImageView view) {
		this.father = parser;
		this.images = images;
		this.view = view;
	}

	@Override
	public final void onPageSelected(int position) {
		String file = null;
		try {
			// A position past the array's end throws JSONException, which is logged.
			file = images.getString(position);
		} catch (JSONException e) {
			Logger.error(e.getMessage());
		}
		// file is null here when the lookup failed.
		father.setBackgroundFrom(view, file);
	}
}
