/*
 * Builds an interactive scene from its JSON propertyList: a left view that sets up
 * SalmonCombinationImageView's static grid, a right strip of scrolling cover thumbnails, a
 * floating layer for an element's sub-thumbnails, a share dialog, a finish button and a start
 * overlay. The listeners in this package drive it: ThumbnailClickListener opens the floating layer
 * or places an image in the scene layer, CaptureClickListener snapshots and opens the dialog,
 * ShareClickListener sends the snapshot, and ResetClickListener and DialogCancelListener toggle
 * the start overlay. They share static state through SalmonCombinationImageView,
 * EffectConfig.enabled and shareManager.
 */
package com.belvilio.effect.parser;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.belvilio.effect.DialogStyles;
import com.belvilio.effect.PageViewBuilder;
import com.belvilio.effect.ResourceIdsHolder;
import com.belvilio.effect.ViewIds;
import com.belvilio.effect.parser.view.SalmonCombinationImageView;
import com.belvilio.effect.share.ImageLoader;
import com.belvilio.effect.share.ShareManager;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SceneLayoutBuilder {

	public static ImageLoader imageLoader = new ImageLoader();

	/**
	 * ShareClickListener creates this on the first share tap and reuses it for every later share
	 * from any scene.
	 */
	public static ShareManager shareManager = null;

	/**
	 * view must be a ViewGroup, because every part is added to it through a cast. Its children end
	 * up in this order: left half, right half, scene layer, finish button, start overlay. Later
	 * children draw on top, so the start overlay covers the rest while it is visible. The last
	 * three, the covers and the dialog are built only when elementCovers and elements have the
	 * same number of entries; otherwise only the two halves are added.
	 */
	public static void buildScene(View view, JSONObject jsonObject,
			Context context, String parentPath, List elementList,
			int elementIndex, int pageIndex, ViewPager viewPager,
			View superView, ViewGroup superLayout, boolean isAnimation)
			throws JSONException {

		// All settings sit under propertyList.model.propertyList, and a missing level throws
		// JSONException to the caller.
		JSONObject propertyList = jsonObject.getJSONObject("propertyList")
				.getJSONObject("model").getJSONObject("propertyList");

		// Scene layer: it holds the floating layer and every image that a thumbnail tap places.
		// ResetClickListener empties it and CloseFloatingLayerListener sweeps it.
		AbsoluteLayout absoluteLayout = new AbsoluteLayout(context);
		RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		absoluteLayout.setLayoutParams(relativeLayoutParams);

		// 左半边图片
		AbsoluteLayout leftLayout = new AbsoluteLayout(context);
		View leftView = PageViewBuilder.createView(elementList, elementIndex,
				context, superView,
				propertyList.getJSONObject("mainSceneLeftView"), parentPath,
				viewPager, pageIndex, superLayout, isAnimation);
		// The holder takes the position and size that createView put on leftView, and leftView
		// then fills the holder.
		leftLayout.setLayoutParams(leftView.getLayoutParams());
		leftLayout.addView(leftView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		((ViewGroup) view).addView(leftLayout);

		// cellsize
		String cellSize = propertyList.getJSONObject("cellSize").getString(
				"float");

		// gridName
		String gridName = leftView.getTag(ViewIds.gridNameTag).toString();
		// The grid name comes from leftView's gridNameTag tag and the bounds come from the scene
		// view's own tag; if either tag is missing, toString throws NullPointerException.
		SalmonCombinationImageView.setupGrid(gridName, cellSize);
		// gridOrigins
		SalmonCombinationImageView.parseBounds(view
				.getTag(ViewIds.gridNameTag).toString());

		// 右半边图片
		AbsoluteLayout rightLayout = new AbsoluteLayout(context);
		View rightView = PageViewBuilder.createView(elementList, elementIndex,
				context, superView,
				propertyList.getJSONObject("mainSceneRightView"), parentPath,
				viewPager, pageIndex, superLayout, isAnimation);
		rightLayout.setLayoutParams(rightView.getLayoutParams());
		rightLayout.addView(rightView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		((ViewGroup) view).addView(rightLayout);

		// layoutStraty picks the axis. "0" stacks covers vertically and docks the floating layer
		// at the right edge; "1" lines them up horizontally and docks it at the bottom. Any other
		// value sets no orientation and builds no scroll containers.
		String layoutDirection = propertyList.getJSONObject("layoutStraty")
				.getString("int");
		String maincoverSize = propertyList.getJSONObject("mainCoverSize")
				.getString("size");

		// Size strings look like "{320,480}": the braces are stripped and the rest is split on the
		// comma, giving width 320 and height 480. A value with no comma makes index 1 throw
		// ArrayIndexOutOfBoundsException, and a space after the comma makes parseInt throw
		// NumberFormatException.
		String[] numberStrings = maincoverSize.replaceAll("\\{", "")
				.replaceAll("\\}", "").split(",");
		int mainCoverImageWidth = Integer.parseInt(numberStrings[0]);
		int mainCoverImageHeight = Integer.parseInt(numberStrings[1]);

		String floatingLayerCloseButtonMargin = propertyList.getJSONObject(
				"floatingLayerCloseButtonMargin").getString("float");
		String floatingLayerBacgroundImageName = propertyList.getJSONObject(
				"floatingLayerBacgroundImageName").getString("string");
		String floatingLayerCloseButtonImageName = propertyList.getJSONObject(
				"floatingLayerCloseButtonImageName").getString("string");

		String floatingLayerSize = propertyList.getJSONObject(
				"floatingLayerSize").getString("size");
		// Same format as mainCoverSize; this size becomes the scroll container inside the floating
		// layer.
		String[] numberStrings_floating = floatingLayerSize
				.replaceAll("\\{", "").replaceAll("\\}", "").split(",");
		int floatingLayerImageWidth = Integer
				.parseInt(numberStrings_floating[0]);
		int floatingLayerImageHeight = Integer
				.parseInt(numberStrings_floating[1]);

		final LinearLayout floatingLayout = new LinearLayout(context);
		// Clickable, so taps on the open layer are consumed there instead of reaching the covers
		// below.
		floatingLayout.setClickable(true);
		floatingLayout.setVisibility(View.INVISIBLE);
		ImageView closeImageButton = new ImageView(context);
		PageViewBuilder.loadBackground(closeImageButton, parentPath
				+ File.separator + floatingLayerCloseButtonImageName);
		LinearLayout.LayoutParams closeFloatingLayerParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// With "0" the button sits beside a vertical scroller, so the margin moves it down; with
		// "1" it sits above a horizontal one, so the margin moves it right. A margin of "12.7"
		// becomes 12.
		if ("0".equals(layoutDirection)) {
			floatingLayout.setOrientation(LinearLayout.HORIZONTAL);
			closeFloatingLayerParams.topMargin = (int) Float
					.parseFloat(floatingLayerCloseButtonMargin);
		} else if ("1".equals(layoutDirection)) {
			floatingLayout.setOrientation(LinearLayout.VERTICAL);
			closeFloatingLayerParams.leftMargin = (int) Float
					.parseFloat(floatingLayerCloseButtonMargin);
		}
		closeImageButton.setOnClickListener(new CloseFloatingLayerListener(floatingLayout, absoluteLayout));
		// The close button is child 0 and the scroll container is child 1; ThumbnailClickListener
		// depends on index 1 when it swaps in a sub-thumbnail row.
		floatingLayout.addView(closeImageButton, closeFloatingLayerParams);
		if ("0".equals(layoutDirection)) {
			ScrollView floatingLayoutParent = new ScrollView(context);
			PageViewBuilder.loadBackground(floatingLayoutParent, parentPath
					+ File.separator + floatingLayerBacgroundImageName);
			floatingLayoutParent.setVerticalScrollBarEnabled(false);
			floatingLayout.addView(floatingLayoutParent,
					new ViewGroup.LayoutParams(floatingLayerImageWidth,
							floatingLayerImageHeight));
		} else if ("1".equals(layoutDirection)) {
			HorizontalScrollView floatingLayoutParent = new HorizontalScrollView(
					context);
			PageViewBuilder.loadBackground(floatingLayoutParent, parentPath
					+ File.separator + floatingLayerBacgroundImageName);
			floatingLayoutParent.setHorizontalScrollBarEnabled(false);
			floatingLayout.addView(floatingLayoutParent,
					new ViewGroup.LayoutParams(floatingLayerImageWidth,
							floatingLayerImageHeight));
		}

		absoluteLayout.addView(floatingLayout);

		String subcoverSize = propertyList.getJSONObject("subCoverSize")
				.getString("size");
		String[] numberStrings_subcover = subcoverSize.replaceAll("\\{", "")
				.replaceAll("\\}", "").split(",");
		// Size of each sub-thumbnail in the floating layer's rows.
		int subCoverImageWidth = Integer.parseInt(numberStrings_subcover[0]);
		int subCoverImageHeight = Integer.parseInt(numberStrings_subcover[1]);

		// 右边图片
		JSONArray elementCovers = propertyList.getJSONObject("elementCovers")
				.getJSONArray("array");
		int elementCoverCount = elementCovers.length();

		LinearLayout coverImageLayoutParent = new LinearLayout(context);
		coverImageLayoutParent.setGravity(Gravity.CENTER);
		// One LayoutParams object is shared by every cover, so a change to it affects them all.
		// The 20-pixel margins space the covers along the scroll axis.
		LinearLayout.LayoutParams coverLayoutParams = new LinearLayout.LayoutParams(
				mainCoverImageWidth, mainCoverImageHeight);
		if ("0".equals(layoutDirection)) {
			coverImageLayoutParent.setOrientation(LinearLayout.VERTICAL);
			coverLayoutParams.topMargin = 20;
			coverLayoutParams.bottomMargin = 20;
		} else if ("1".equals(layoutDirection)) {
			coverImageLayoutParent.setOrientation(LinearLayout.HORIZONTAL);
			coverLayoutParams.leftMargin = 20;
			coverLayoutParams.rightMargin = 20;
		}
		JSONObject elements = propertyList.getJSONObject("elements")
				.getJSONObject("NSDictionary");
		// Covers and element groups are paired by position: cover i goes with the group under key
		// "i+1", so cover 0 reads key "1".
		if (elementCoverCount == elements.length()) {
			ImageView[] coverImages = new ImageView[elementCoverCount];
			for (int i = 0; i < coverImages.length; i++) {

				String elementImageCoverPath = parentPath + File.separator
						+ elementCovers.getString(i);
				coverImages[i] = new ImageView(context);
				coverImages[i].setScaleType(ImageView.ScaleType.FIT_CENTER);
				coverImages[i].setLayoutParams(coverLayoutParams);
				Bitmap bitmap;
				// The bitmap is set here only when a non-recycled one comes back at once.
				bitmap = PageViewBuilder.imageLoader.loadBitmap(
						elementImageCoverPath, coverImages[i], 1,
						new GridLoadCallback());
				if (bitmap != null && !bitmap.isRecycled()) {
					coverImages[i].setImageBitmap(bitmap);
				}
				coverImageLayoutParent.addView(coverImages[i]);

				// element json array
				JSONArray elementsArray = elements.getJSONArray("" + (i + 1));

				// A group with fewer than two entries sets no tag, so taps on that cover do
				// nothing in ThumbnailClickListener.
				if (elementsArray != null) {
					int elementCount = elementsArray.length();
					// A group of exactly two makes the cover itself placeable: entry 1 is the
					// image that a tap drops into the scene.
					if (elementCount == 2) {
						coverImages[i].setTag(ViewIds.imagePathTag, parentPath
								+ File.separator + elementsArray.getString(1));
					} else if (elementCount > 2) {
						LinearLayout elementRowLayout = new LinearLayout(
								context);
						elementRowLayout.setGravity(Gravity.CENTER);
						LinearLayout.LayoutParams subelementCoverLayoutParams = new LinearLayout.LayoutParams(
								subCoverImageWidth, subCoverImageHeight);
						if ("0".equals(layoutDirection)) {
							elementRowLayout
									.setOrientation(LinearLayout.VERTICAL);
							subelementCoverLayoutParams.topMargin = 20;
							subelementCoverLayoutParams.bottomMargin = 20;
						} else if ("1".equals(layoutDirection)) {
							elementRowLayout
									.setOrientation(LinearLayout.HORIZONTAL);
							subelementCoverLayoutParams.leftMargin = 20;
							subelementCoverLayoutParams.rightMargin = 20;
						}
						// Longer groups hold thumbnails first and their placed images second. For
						// six entries, count is 3: thumbnails come from entries 0 to 2 and images
						// from 3 to 5. With five entries, count is 2, entries 2 and 3 are the
						// images, and entry 4 is not read.
						int count = elementCount / 2;
						ImageView[] elementImages = new ImageView[count];
						for (int j = 0; j < elementImages.length; j++) {
							String elementImagePath = parentPath
									+ File.separator
									+ elementsArray.getString(j);
							elementImages[j] = new ImageView(context);
							elementImages[j].setScaleType(ImageView.ScaleType.FIT_CENTER);
							elementImages[j]
									.setLayoutParams(subelementCoverLayoutParams);
							elementImages[j].setTag(ViewIds.imagePathTag,
									parentPath + File.separator
											+ elementsArray.getString(count
													+ j));

							Bitmap puzzle_bitmap;
							puzzle_bitmap = PageViewBuilder.imageLoader
									.loadBitmap(elementImagePath,
											elementImages[j], 1,
											new GridLoadCallback());
							if (puzzle_bitmap != null
									&& !puzzle_bitmap.isRecycled()) {
								elementImages[j]
										.setImageBitmap(puzzle_bitmap);
							}
							elementRowLayout.addView(elementImages[j]);

							// Sub-thumbnails carry only imagePathTag, so a tap places the paired
							// image.
							elementImages[j]
									.setOnClickListener(new ThumbnailClickListener(
											context, floatingLayout,
											absoluteLayout, layoutDirection));
						}
						// The row stays detached, held on the cover, until ThumbnailClickListener
						// moves it into the floating layer's scroller.
						coverImages[i].setTag(ViewIds.subLayoutTag,
								elementRowLayout);
					}

				}

				// Every cover gets the same listener; what a tap does depends on which tag the
				// cover received above.
				coverImages[i]
						.setOnClickListener(new ThumbnailClickListener(
								context, floatingLayout, absoluteLayout,
								layoutDirection));
			}

			// A ScrollView or HorizontalScrollView accepts a single child, which is why the covers
			// are first gathered into coverImageLayoutParent.
			if ("0".equals(layoutDirection)) {
				ScrollView scrollView = new ScrollView(context);
				scrollView.setVerticalScrollBarEnabled(false);
				scrollView.addView(coverImageLayoutParent);

				rightLayout.addView(scrollView, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
			} else if ("1".equals(layoutDirection)) {
				HorizontalScrollView scrollView = new HorizontalScrollView(
						context);
				scrollView.setHorizontalScrollBarEnabled(false);
				scrollView.addView(coverImageLayoutParent);

				rightLayout.addView(scrollView, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
			}

			((ViewGroup) view).addView(absoluteLayout);

			// Content of the share dialog: a white panel framed from shareView, holding the
			// shareView element, the preview image and the share buttons, stacked in that order.
			AbsoluteLayout absoluteL = new AbsoluteLayout(context);
			absoluteL.setBackgroundColor(Color.WHITE);
			JSONObject shareViewJSONObject = propertyList
					.getJSONObject("shareView");
			PageViewBuilder.applyFrame(absoluteL, shareViewJSONObject);

			View shareview = PageViewBuilder.createView(elementList,
					elementIndex, context, superView, shareViewJSONObject,
					parentPath, viewPager, pageIndex, superLayout,
					isAnimation);
			absoluteL.addView(shareview,new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));

			final ImageView previewImage = new ImageView(context);
			// Fixed 500 by 500 preview at x 50, y 0 in the panel. CaptureClickListener fills it
			// and sets its tag to the saved file path.
			previewImage.setLayoutParams(new AbsoluteLayout.LayoutParams(500,500,50,0));
			absoluteL.addView(previewImage);
			
			JSONArray shareButtons = propertyList.getJSONObject("shareButtons")
					.getJSONArray("array");
			for (int i = 0; i < shareButtons.length(); i++) {
				JSONObject shareViewJSONObject_child = shareButtons
						.getJSONObject(i);

				View shareButton = PageViewBuilder.createView(elementList,
						elementIndex, context, superView,
						shareViewJSONObject_child, parentPath, viewPager,
						pageIndex, superLayout, isAnimation);
				// Each button keeps its own JSON, so ShareClickListener can read the share type
				// and text from the tapped view.
				shareButton.setTag(ViewIds.shareJsonTag, shareViewJSONObject_child);
				shareButton.setOnClickListener(new ShareClickListener(context, previewImage));

				absoluteL.addView(shareButton);
			}

			final Dialog dialog = new Dialog(context,
					DialogStyles.fullScreenDialog);
			dialog.getWindow().setWindowAnimations(
					DialogStyles.scaleInOutAnimationSyle);
			dialog.getWindow().setBackgroundDrawableResource(
					ResourceIdsHolder.thirdResourceId);
			dialog.setContentView(absoluteL);
			// A touch outside the dialog cancels it, which fires the DialogCancelListener set at
			// the end.
			dialog.setCanceledOnTouchOutside(true);

			// finish scene
			View finishButton = PageViewBuilder.createView(elementList,
					elementIndex, context, superView,
					propertyList.getJSONObject("finishButton"), parentPath,
					viewPager, pageIndex, superLayout, isAnimation);

			((ViewGroup) view).addView(finishButton);
			// The capture crops this whole scene view as currently drawn, including the images
			// placed in the scene layer.
			finishButton.setOnClickListener(new CaptureClickListener((ViewGroup) view,
					previewImage, dialog));

			// start up scene
			final AbsoluteLayout startUpAbsoluteLayout = new AbsoluteLayout(
					context);
			// The background is optional; isNull is true both for a missing key and for a JSON
			// null.
			if (!propertyList.isNull("startSceneBackgroundView")) {
				View startUpBackgroundView = PageViewBuilder.createView(
						elementList, elementIndex, context, superView,
						propertyList.getJSONObject("startSceneBackgroundView"),
						parentPath, viewPager, pageIndex, superLayout,
						isAnimation);
				startUpAbsoluteLayout.addView(startUpBackgroundView);
			}

			startUpAbsoluteLayout
					.setLayoutParams(new AbsoluteLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT, 0, 0));
			// Clickable, so the overlay consumes taps while shown and nothing underneath reacts
			// before start is pressed.
			startUpAbsoluteLayout.setClickable(true);

			View startButton = PageViewBuilder
					.createView(elementList, elementIndex, context, superView,
							propertyList.getJSONObject("startButton"),
							parentPath, viewPager, pageIndex, superLayout,
							isAnimation);
			startUpAbsoluteLayout.addView(startButton);
			// Start hides this overlay and rebuilds the scene layer with only the floating layer
			// in it.
			startButton.setOnClickListener(new ResetClickListener(startUpAbsoluteLayout, absoluteLayout, floatingLayout));

			((ViewGroup) view).addView(startUpAbsoluteLayout);
			
			
			dialog.setOnCancelListener(new DialogCancelListener(startUpAbsoluteLayout));
		}

	}

	//获取相对于拼图区域中的绝对坐标
	public static int getAbsoluteX(View v) {
		// Adds the x of the view and up to three ancestors, subtracting scrollX when the
		// grandparent is a HorizontalScrollView. For a sub-thumbnail the chain is row, scroller,
		// floating layer. For example, thumbnail x 120, row 0, scroller 30 with scrollX 100, and
		// layer 700 give 120 + 0 + 30 - 100 + 700 = 750. A null view gives 0.
		float x = 0;
		if (v != null) {
			x += v.getX();
			if (v.getParent() != null) {
				x += ((ViewGroup) v.getParent()).getX();
				if (v.getParent().getParent() != null) {
					x += ((ViewGroup) v.getParent().getParent()).getX();
					if (v.getParent().getParent() instanceof HorizontalScrollView) {
						x -= ((HorizontalScrollView) v.getParent()
								.getParent()).getScrollX();
					}
					if (v.getParent().getParent().getParent() != null) {
						x += ((ViewGroup) v.getParent().getParent().getParent())
								.getX();
					}
				}
			}
		}
		return (int) x;
	}
	
	/**
	 * Same walk as getAbsoluteX on the y axis, subtracting scrollY when the grandparent is a
	 * ScrollView, which is the scroller type that layout "0" uses.
	 */
	public static int getAbsoluteY(View v)
	{
		float y = 0;
        if(v != null)
        {
            y += v.getY();
            if(v.getParent() != null)
            {
                y += ((ViewGroup)v.getParent()).getY();
                if(v.getParent().getParent() != null)
                {
                    y += ((ViewGroup)v.getParent().getParent()).getY();
                    if(v.getParent().getParent() instanceof ScrollView)
                    {
                        y -= ((ScrollView)v.getParent().getParent()).getScrollY();
                    }
                    if(v.getParent().getParent().getParent() != null)
                    {
                        y += ((ViewGroup)v.getParent().getParent().getParent()).getY();
                    }
                }
            }
        }
        return (int)y;
	}
}
