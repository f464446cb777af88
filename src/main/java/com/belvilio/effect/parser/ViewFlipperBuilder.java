/*
 * Builds an auto-flipping panel from JSON: a flipper of large views plus a column of thumbnails,
 * both held in static fields. buildFlipper sets the frame, fills the flipper and the thumbnail
 * list, places the thumbnails with positionView, registers FlipCallback and posts FlipStarter.
 * Each flip then calls cycleViews, which rotates the list and slides every thumbnail into its new
 * slot. Because the state is static, only the most recently built flipper is driven.
 */
package com.belvilio.effect.parser;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;

import com.belvilio.effect.PageViewBuilder;
import com.belvilio.effect.bean.Content;
import com.belvilio.effect.view.SalmonAutoViewFlipper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ViewFlipperBuilder {
	/**
	 * Parent layout params read by buildFlipper; positionView places thumbnails against this width
	 * and height.
	 */
	private static AbsoluteLayout.LayoutParams layoutParams;
	static ArrayList views;
	static SalmonAutoViewFlipper flipper;
	/**
	 * Fade and slide length in milliseconds, from animateTime seconds times 1000; for example, 0.5
	 * gives 500.
	 */
	static float animateDuration = 0.0F;

	/**
	 * Flip interval in milliseconds, from pauseTime times 1000.
	 */
	static int pauseDuration = 0;

	static View positionView(View view, int index) {
		AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) view
				.getLayoutParams();

		// Right-aligns the view and stacks slots upward from the bottom: in a parent 600 high,
		// 100-high views get y 500 at slot 1 and y 300 at slot 3.
		int absCoorX = layoutParams.width - params.width;
		int absCoorY = layoutParams.height - params.height * index;
		
		AbsoluteLayout.LayoutParams newParams = new AbsoluteLayout.LayoutParams(
				params.width, params.height, absCoorX, absCoorY);
		view.setLayoutParams(newParams);

		return view;
	}

	static Animation createFadeAnimation(float fromAlpha, float toAlpha, float duration) {
		Animation animation = new AlphaAnimation(fromAlpha, toAlpha);
		animation.setDuration((long) duration);
		return animation;
	}

	// Moves the first thumbnail to the end and slides every thumbnail down one slot
	static void cycleViews() {
		if (views.isEmpty()) {
			return;
		}
		// Each view is laid out at slot i+1, as at build time. The translate from one height
		// above slides it down into that slot, and fillAfter keeps it there.
		View topView = (View) views.get(0);
		views.remove(topView);
		views.add(topView);

		for (int i = 0; i < views.size(); i++) {
			View targetView = (View) views.get(i);
			targetView = positionView(targetView, i + 1);
			views.remove(i);
			views.add(i, targetView);

			AbsoluteLayout.LayoutParams params = 
					(AbsoluteLayout.LayoutParams) targetView.getLayoutParams();
			float startY = -params.height;
			float endY = 0.0f;

			TranslateAnimation anim = new TranslateAnimation(
					0.0f, 0.0f, startY, endY);
			anim.setDuration((long) animateDuration);
			anim.setFillAfter(true);
			anim.setFillBefore(false);
			targetView.startAnimation(anim);
		}
	}

	public static void buildFlipper(View parent,
			JSONObject json,
			Context context,
			String parentName,
			List<Content> list,
			int parentId,
			int mainPageId,
			ViewPager pager,
			View parentView, ViewGroup parentGroup) throws JSONException {
		layoutParams = (AbsoluteLayout.LayoutParams) parent.getLayoutParams();

		if (!json.isNull("frame")) {
			String newFrame = json.getString("frame");
			// Turns a frame such as "{{10, 20}, {300, 400}}" into [10, 20, 300, 400], used as x,
			// y, width and height.
			String[] frame = newFrame.replaceAll("\\{", "")
					.replaceAll("\\}", "").replace(" ", "").split(",");
			AbsoluteLayout.LayoutParams layout = new AbsoluteLayout.LayoutParams(
					Integer.parseInt(frame[2].trim()),
					Integer.parseInt(frame[3].trim()), Integer
							.parseInt(frame[0].trim()), Integer
							.parseInt(frame[1].trim()));
			parent.setLayoutParams(layout);
			AbsoluteLayout abs = new AbsoluteLayout(context);
			((ViewGroup) parent).addView(abs);

			JSONObject property = json.getJSONObject("propertyList");
			JSONArray distinctViews = property.getJSONObject("distinctViews")
					.getJSONArray("array");
			JSONArray thumbViews = property.getJSONObject("thumbViews")
					.getJSONArray("array");
			String animationTime = property.getJSONObject("animateTime")
					.getString("float");

			animateDuration = Float.parseFloat(animationTime) * 1000;
			pauseDuration = property.getJSONObject("pauseTime").getInt("float") * 1000;

			// The distinct and thumb lists must be the same length; otherwise only the frame and
			// an empty layout are added.
			if (distinctViews.length() == thumbViews.length()) {
				flipper = new SalmonAutoViewFlipper(context);
				views = new ArrayList();

				for (int i = 0; i < distinctViews.length(); i++) {

					View view = PageViewBuilder.createView(list, parentId,context, parentView, distinctViews
							.getJSONObject(i), parentName,pager,mainPageId,parentGroup,false);

					// Entries that createView cannot build are skipped, so the flipper may have
					// fewer children than the JSON has entries.
					if (view != null) {
						flipper.addView(view);
					}
				}

				ArrayList<View> thumbs = new ArrayList();
				View currentVisible = null;

				for (int i = 0; i < thumbViews.length(); i++) {
					View one = PageViewBuilder.createView(list, parentId,context, parentView,thumbViews
							.getJSONObject(i), parentName,pager,mainPageId,parentGroup,false);

					if (one != null) {
						// The last thumbnail goes first in views and so takes the bottom slot:
						// thumbnails A, B, C give [C, A, B]. If the last one fails to build, no
						// view is moved to the front.
						if (i == thumbViews.length() - 1) {
							currentVisible = one;
						} else {
							thumbs.add(one);
						}
					}
				}

				if (currentVisible != null) {
					views.add(currentVisible);
				}

				for (int i = 0; i < thumbs.size(); i++) {
					views.add(thumbs.get(i));
				}

				abs.addView(flipper);

				// Replaces each entry with its repositioned view at slot i+1, then adds it above
				// the flipper.
				for (int i = 0; i < views.size(); i++) {
					View theView = positionView((View) views.get(i), i + 1);
					views.remove(i);
					views.add(i, theView);
					abs.addView((View) views.get(i));
				}

				flipper.setCommonCallBack(new FlipCallback());
				// Posted so the interval and fades are applied from the flipper's message queue
				// after this method returns.
				flipper.post(new FlipStarter());
			}
		}
	}
}
