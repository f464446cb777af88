/*
 * When clicked, builds the sub-view described under "subViewToFlip" in the tapped element's
 * property list. It sizes and places that view from the "subViewRect" rectangle and shows it on a
 * dimmed overlay that covers the source view's box in the source view's parent. The view rotates
 * in from 90 degrees while it fades in over 200 ms. Four clickable touch strips surround it, and a
 * single tap on them passes through GestureTouchListener2 and TapGestureListener to
 * FlipTapCallback, which turns the view back out and removes the overlay. Any exception is printed
 * and leaves the page as it was.
 */
package com.belvilio.effect.parser;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.AbsoluteLayout;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import com.belvilio.effect.PageViewBuilder;
import com.belvilio.effect.interaction.TapGestureListener;
import com.belvilio.effect.view.Rotate3dAnimation;

import java.util.List;

import org.json.JSONObject;

final class FlipClickListener implements View.OnClickListener {
	/**
	 * The page-building arguments below are passed unchanged to PageViewBuilder.createView when
	 * the flipped view is built.
	 */
	private final JSONObject json;
	private final List viewList;
	private final int pageIndex;
	private final Context context;
	private final View sourceView;
	private final String frameString;
	private final ViewPager pager;
	private final int pagerPosition;
	private final ViewGroup parentGroup;
	private final Handler handler;

	FlipClickListener(JSONObject json, List viewList, int pageIndex, Context context, View sourceView, String frameString, ViewPager pager, int pagerPosition, ViewGroup parentGroup, Handler handler) {
		this.json = json;
		this.viewList = viewList;
		this.pageIndex = pageIndex;
		this.context = context;
		this.sourceView = sourceView;
		this.frameString = frameString;
		this.pager = pager;
		this.pagerPosition = pagerPosition;
		this.parentGroup = parentGroup;
		this.handler = handler;
	}

	@Override
	public final void onClick(View view) {
		try {
			JSONObject jsonObject = this.json.getJSONObject("propertyList");
			// Both keys must be present and non-null, or the click does nothing; a missing
			// "propertyList" makes getJSONObject throw into the catch below.
			if(jsonObject != null && !jsonObject.isNull("subViewToFlip") && !jsonObject.isNull("subViewRect")) {
				JSONObject flipObject = jsonObject.getJSONObject("subViewToFlip");
				// A null result means there is nothing to show, so no overlay is created.
				View flipView = PageViewBuilder.createView(this.viewList, this.pageIndex, this.context, this.sourceView, flipObject, this.frameString, this.pager, this.pagerPosition, this.parentGroup, false);
				if(flipView != null) {
					flipObject = jsonObject.getJSONObject("subViewRect");
					// The rect text uses the brace form "{{x, y}, {w, h}}"; removing every brace
					// leaves four comma-separated numbers in the order x, y, width, height.
					String rectString = flipObject.getString("rect");
					rectString = rectString.replaceAll("\\{", "");
					rectString = rectString.replaceAll("\\}", "");
					String[] strs = rectString.split(",");
					// AbsoluteLayout.LayoutParams takes (width, height, x, y), so "{{10, 20},
					// {100, 50}}" gives a 100x50 view at (10, 20) inside the overlay.
					AbsoluteLayout.LayoutParams rectParams = new AbsoluteLayout.LayoutParams(Integer.parseInt(strs[2].trim()), Integer.parseInt(strs[3].trim()), Integer.parseInt(strs[0].trim()), Integer.parseInt(strs[1].trim()));
					flipView.setLayoutParams(rectParams);
					// The overlay is attached to the source view's parent, so a detached source
					// view gets no overlay.
					if(this.sourceView != null && this.sourceView.getParent() != null) {
						ViewGroup viewGroup = (ViewGroup)this.sourceView.getParent();
						AbsoluteLayout absoluteLayout = (AbsoluteLayout)viewGroup;
						// Fading edges are turned off either on the parent itself or on the first
						// ScrollView or HorizontalScrollView found further up; only that one
						// container is changed.
						if(viewGroup instanceof ScrollView || viewGroup instanceof HorizontalScrollView) {
							viewGroup.setFadingEdgeLength(0);
						}
						else {
							// Failures during the ancestor walk are swallowed so that the overlay
							// still opens.
							try {
								ViewParent ancestor = viewGroup.getParent();
								while(ancestor != null) {
									if(ancestor instanceof ScrollView || ancestor instanceof HorizontalScrollView) {
										((ViewGroup)ancestor).setFadingEdgeLength(0);
										break;
									}
									ancestor = ancestor.getParent();
								}
							}
							catch(Exception ignored) {
							}
						}

						// These coordinates are relative to the overlay, which starts at the
						// source view's origin.
						int x = rectParams.x;
						int y = rectParams.y;
						int width = rectParams.width;
						int height = rectParams.height;
						// The pivot is the centre of the flipped view, so a 100x50 rect turns
						// about (50, 25); the integer division drops the half pixel on odd sizes.
						Rotate3dAnimation rotateAnimation = new Rotate3dAnimation(90f, 0f, (float)(width / 2), (float)(height / 2), 0f, false);
						AlphaAnimation fadeAnimation = new AlphaAnimation(0f, 1f);
						// The set shares one interpolator, and setDuration on the set gives both
						// the rotation and the fade 200 ms.
						AnimationSet animationSet = new AnimationSet(true);
						animationSet.addAnimation(rotateAnimation);
						animationSet.addAnimation(fadeAnimation);
						animationSet.setDuration(200L);
						flipView.startAnimation(animationSet);
						// The reverse turn from 0 to 90 degrees is only prepared here and started
						// by FlipTapCallback. Because fillAfter is set, the view stays edge-on
						// after the turn ends and until the overlay is removed.
						rotateAnimation = new Rotate3dAnimation(0f, 90f, (float)(width / 2), (float)(height / 2), 0f, false);
						rotateAnimation.setFillAfter(true);
						rotateAnimation.setDuration(200L);
						// Copying the source view's params makes the overlay cover exactly the
						// same box in the same parent.
						AbsoluteLayout.LayoutParams sourceParams = (AbsoluteLayout.LayoutParams)this.sourceView.getLayoutParams();
						AbsoluteLayout overlay = new AbsoluteLayout(this.context);
						overlay.setLayoutParams(sourceParams);
						absoluteLayout.addView(overlay);
						View dimView = new View(this.context);
						// Opaque black drawn at 80% alpha dims whatever lies under the overlay.
						dimView.setBackgroundColor(0xFF000000);
						dimView.setAlpha(0.8f);
						AbsoluteLayout.LayoutParams dimParams = new AbsoluteLayout.LayoutParams(sourceParams.width, sourceParams.height, 0, 0);
						dimView.setLayoutParams(dimParams);
						overlay.addView(dimView);
						// One detector and one touch listener are shared by all four strips.
						TapGestureListener gestureListener = new TapGestureListener();
						gestureListener.setTapListener(new FlipTapCallback(this, flipView, rotateAnimation, this.handler, overlay));
						GestureDetector detector = new GestureDetector(gestureListener);
						GestureTouchListener2 touchListener = new GestureTouchListener2(this, detector);
						// Touch areas around the flipped view; a tap on any of them closes the overlay.
						View topView = new View(this.context);
						// With a 300x200 source and rect (10, 20, 100, 50): the top strip is
						// 300x20 at (0, 0), the left strip 10x200 at (0, 0), the right strip
						// 190x200 at (110, 0), and the bottom strip 300x130 at (0, 70).
						AbsoluteLayout.LayoutParams topParams = new AbsoluteLayout.LayoutParams(sourceParams.width, y, 0, 0);
						topView.setLayoutParams(topParams);
						topView.setClickable(true);
						topView.setOnTouchListener(touchListener);
						overlay.addView(topView);
						View leftView = new View(this.context);
						// The left and right strips span the full height, so they overlap the top
						// and bottom strips at the corners.
						AbsoluteLayout.LayoutParams leftParams = new AbsoluteLayout.LayoutParams(x, sourceParams.height, 0, 0);
						leftView.setLayoutParams(leftParams);
						leftView.setClickable(true);
						leftView.setOnTouchListener(touchListener);
						overlay.addView(leftView);
						View rightView = new View(this.context);
						AbsoluteLayout.LayoutParams rightParams = new AbsoluteLayout.LayoutParams(sourceParams.width - (x + width), sourceParams.height, x + width, 0);
						rightView.setLayoutParams(rightParams);
						rightView.setClickable(true);
						rightView.setOnTouchListener(touchListener);
						overlay.addView(rightView);
						View bottomView = new View(this.context);
						AbsoluteLayout.LayoutParams bottomParams = new AbsoluteLayout.LayoutParams(sourceParams.width, sourceParams.height - (y + height), 0, y + height);
						bottomView.setLayoutParams(bottomParams);
						bottomView.setClickable(true);
						bottomView.setOnTouchListener(touchListener);
						overlay.addView(bottomView);
						// The flipped view is added last, so it draws above the dim layer and the
						// strips.
						overlay.addView(flipView);
						return;
					}
				}
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}

	}
}
