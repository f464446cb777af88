/*
 * Handles taps on cover thumbnails and sub-thumbnails. A view tagged with a sub-thumbnail row
 * opens the floating layer showing that row, docked right for layout "0" or at the bottom for "1",
 * and hides idle placed images. A view tagged with an image path drops a new
 * SalmonCombinationImageView with that image into the scene container, at the tapped view's size
 * and its position computed by SceneLayoutBuilder.
 */
package com.belvilio.effect.parser;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belvilio.effect.PageViewBuilder;
import com.belvilio.effect.ViewIds;
import com.belvilio.effect.parser.view.SalmonCombinationImageView;

public final class ThumbnailClickListener implements View.OnClickListener {
	/**
	 * floatingContainer must have the close button at child 0 and a scroll container at child 1,
	 * as SceneLayoutBuilder builds it; sceneContainer receives the placed images.
	 */
	ViewGroup floatingContainer;
	ViewGroup sceneContainer;
	Context context;
	String layoutType;

	public ThumbnailClickListener(Context c, ViewGroup v, ViewGroup v2,
			String t) {
		floatingContainer = v;
		sceneContainer = v2;
		context = c;
		layoutType = t;
	}

	@Override
	public final void onClick(View v) {
		int i = 0;
		System.out.println(v.getX() + "  :  " + v.getPivotX() + "  :  "
				+ v.getWidth());
		System.out.println(((ViewGroup) v.getParent()).getX() + "  :  ");
		System.out.println(((ViewGroup) v.getParent().getParent()).getX()
				+ "  :  ");
		System.out.println(((ViewGroup) v.getParent().getParent().getParent())
				.getX() + "  :  ");
		// subLayoutTag is checked first, and SceneLayoutBuilder never sets both tags on one view.
		// The scroll container takes a single child, so its old row is removed before the new one
		// is added.
		if (v.getTag(ViewIds.subLayoutTag) != null) {
			LinearLayout subLineLayout = ((LinearLayout) v
					.getTag(ViewIds.subLayoutTag));
			((ViewGroup) floatingContainer.getChildAt(1)).removeAllViews();
			((ViewGroup) floatingContainer.getChildAt(1))
					.addView(subLineLayout);
			if ("0".equals(layoutType)) {
				// x is pageWidth minus the layer's current width, so the layer's right side meets
				// the page edge.
				floatingContainer.setLayoutParams(new AbsoluteLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT,
						PageViewBuilder.pageWidth - floatingContainer.getWidth(),
						0));
			} else if ("1".equals(layoutType)) {
				floatingContainer.setLayoutParams(new AbsoluteLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT,
						0,
						PageViewBuilder.pageHeight - floatingContainer.getHeight()));
			}
			floatingContainer.setVisibility(View.VISIBLE);
			int childCount = sceneContainer.getChildCount();
			while (i < childCount) {
				View child = sceneContainer.getChildAt(i);
				if (child instanceof SalmonCombinationImageView
						&& ((SalmonCombinationImageView) child).idle) {
					child.setVisibility(View.GONE);
				}
				++i;
			}
		} else if (v.getTag(ViewIds.imagePathTag) != null) {
			String path = v.getTag(ViewIds.imagePathTag).toString();
			// Each tap adds another view, so repeated taps stack copies; the width and height are
			// taken from the tapped thumbnail's own layout params.
			SalmonCombinationImageView imageView = new SalmonCombinationImageView(context);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			int x = SceneLayoutBuilder.getAbsoluteX(v);
			int y = SceneLayoutBuilder.getAbsoluteY(v);
			imageView.setLayoutParams(new AbsoluteLayout.LayoutParams(
					v.getLayoutParams().width, v.getLayoutParams().height, x,
					y));
			Bitmap bt;
			bt = PageViewBuilder.imageLoader.loadBitmap(path, imageView, 1,
					new GridLoadCallback());
			if ((bt != null) && !(bt.isRecycled())) {
				imageView.setImageBitmap(bt);
			}
			sceneContainer.addView(imageView);
		}
	}

}
