/*
 * Builds an image element from JSON as two layers added to the same container. The first is a
 * fixed image loaded as the background of a plain ImageView. The second is a clickable
 * ScrollBitmapView placed at the "position" offset with the "height" value as its height. Its
 * bitmap comes either straight back from loadBitmap or later through PageImageCallback, and both
 * paths end in setBitmap.
 */
package com.belvilio.effect.parser;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.belvilio.effect.PageViewBuilder;
import com.belvilio.effect.parser.view.ScrollBitmapView;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public final class ImageElementFactory {

	public static final void addImageElement(final View viewToAdd,
			final JSONObject element, final Context ctx, final String filePath) {
		try {
			// Strips braces and spaces, then splits on commas: "{{0, 0}, {768, 2048}}" gives [0,
			// 0, 768, 2048], so index 2 is the width and index 3 the height.
			final String[] frame = (String[]) element.getString("frame")
					.replaceAll("\\{", "").replaceAll("\\}", "").replace(" ", "")
					.split(",");
			final JSONObject properties = element.getJSONObject("propertyList");
			final String eImageName = properties.getJSONObject("eImageName")
					.getString("string");
			final String iImageName = properties.getJSONObject("iImageName")
					.getString("string");
			final int mHeight = properties.getJSONObject("height")
					.getInt("float");
			final int mPosition = properties.getJSONObject("position").getInt(
					"float");

			final ImageView viewFix = new ImageView(ctx);
			PageViewBuilder.loadBackground(viewFix, filePath + File.separator
					+ eImageName);
			((ViewGroup) viewToAdd).addView(viewFix);

			final ScrollBitmapView bgView = new ScrollBitmapView(ctx);
			final Bitmap bmp = PageViewBuilder.imageLoader.loadBitmap(filePath + File.separator
					+ iImageName, bgView, 1,
					new PageImageCallback());
			if (bmp != null && !bmp.isRecycled()) {
				bgView.setBitmap(bmp);
			}
			bgView.setClickable(true);
			bgView.scrollY = mPosition;
			bgView.contentHeight = Integer.parseInt(frame[3]);
			((ViewGroup) viewToAdd).addView(bgView,
					new AbsoluteLayout.LayoutParams(Integer.parseInt(frame[2]),
							mHeight, 0, mPosition));
		} catch (final JSONException e) {
			// A missing key stops the build at that point, and any view already added stays in the
			// container.
			e.printStackTrace();
		}
	}
}
