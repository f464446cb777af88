/*
 * Shared helpers for element interactions. pinchDistance measures the spread between two fingers,
 * findAncestor climbs the view tree along a "super" path, and bindActions reads an element's
 * animations and commands and attaches the show and remove listeners. Those listeners later play
 * the animations that bindActions stores as view tags.
 */
package com.belvilio.effect.parser;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.belvilio.effect.PageViewBuilder;
import com.belvilio.effect.ViewIds;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ViewActionUtils {

	/**
	 * Euclidean distance between the first two pointers, so (0,0) and (30,40) give 50; with fewer
	 * than two pointers it returns -1.
	 */
	public static final float pinchDistance(final MotionEvent event) {
		float dist = -1;
		if (event.getPointerCount() < 2) {
			return dist;
		}
		dist = (float) FloatMath.sqrt((event.getX(0) - event.getX(1))
				* (event.getX(0) - event.getX(1)) + (event.getY(0) - 
						event.getY(1)) * (event.getY(0) - event.getY(1)));
		return dist;
	}

	/**
	 * Climbs one parent for each occurrence of "super" in path, so "super.super" yields the
	 * grandparent and an empty path yields the view itself. A parent that is not a View stops the
	 * climb at the current view. A view without a parent makes the result null.
	 */
	public static View findAncestor(final View view, final String path) {
		View target = view;
		int index = 0;
		while (true) {
			if (path.indexOf("super", index) >= 0) {
				try {
					target = (View) target.getParent();
				} catch (Exception e) {
					e.printStackTrace();
					break;
				}
				// The search resumes after the match, and 5 is the length of "super", so each
				// occurrence is counted once.
				index = path.indexOf("super", index) + 5;
			} else {
				break;
			}
		}
		
		return target;
	}

	/**
	 * A command with "addSubview:" builds its firstObject view right away and shows it when
	 * triggered. A command with "removeFromSuperview" removes the targetObject ancestor.
	 * kActionTouch binds a click listener, kActionZoomIn one that fires when two fingers move
	 * closer, and kActionZoomOut one that fires when they spread.
	 */
	public static void bindActions(final View view, final JSONObject element, 
			final Context context, final String filePath, final List contents, final int pageIndex, 
			final int indexInPage, final ViewPager myViewPager, 
			final ViewGroup target2, final boolean target3) throws JSONException {
        final JSONObject target = element.getJSONObject("propertyList");
        final Animation zoomIn = target.isNull("animations") ? null
                : AnimationFactory.createAnimation(target
                        .getJSONObject("animations").getJSONArray(
                                "animation"), view, true);
        // ViewIds.animationIn is read by the show listeners on the view they add, and
        // ViewIds.animationOut by the remove listeners on the view they remove.
        if (zoomIn != null) {
            view.setTag(ViewIds.animationIn, zoomIn);
        }
        final Animation moveOut = target.isNull("animationsMoveOut") ? null
                : AnimationFactory.createAnimation(target
                        .getJSONObject("animationsMoveOut").getJSONArray(
                                "animationMoveOut"), view, true);
        if (moveOut != null) {
            view.setTag(ViewIds.animationOut, moveOut);
        }

        if (!target.isNull("commandArray")) {
            final JSONArray commands = target.getJSONObject("commandArray")
                    .getJSONArray("array");
            final int size = commands.length();
            // A view holds one click listener and one touch listener, so a later command of the
            // same kind replaces an earlier one.
            for (int c=0; c<size; c++) {
                final JSONObject json = commands.getJSONObject(c)
                        .getJSONObject("propertyList");
                final String selectorMethod = json
                        .getJSONObject("selectorMethod").getString("string");
                final String actionName = json
                        .getJSONObject("actionName").getString("string");
                final String targetObject = json
                        .getJSONObject("targetObject").getString("string");
                if (selectorMethod != null && "addSubview:".equals(selectorMethod)) {
                    final View viewTemp = PageViewBuilder.createView(
                            contents, pageIndex, context, view, json
                            .getJSONObject("firstObject"), filePath,
                            myViewPager, indexInPage, target2, target3);
                    // Any other action name leaves viewTemp built but never attached.
                    if ("kActionTouch".equals(actionName)) {
                    	view.setOnClickListener(
                    			new ShowViewClickListener(targetObject, viewTemp));
                    } else if ("kActionZoomIn".equals(actionName)) {
                    	view.setOnTouchListener(
                    			new ZoomInShowTouchListener(targetObject, viewTemp));
                    } else if ("kActionZoomOut".equals(actionName)) {
                    	view.setOnTouchListener(
                    			new ZoomOutShowTouchListener(targetObject, viewTemp));
                    }
                } else if (selectorMethod != null && "removeFromSuperview".equals(selectorMethod)) {
                    if ("kActionTouch".equals(actionName)) {
                    	view.setOnClickListener(
                    			new RemoveViewClickListener(targetObject));
                    } else if ("kActionZoomIn".equals(actionName)) {
                    	view.setOnTouchListener(
                    			new ZoomInRemoveTouchListener(targetObject));
                    } else if ("kActionZoomOut".equals(actionName)) {
                    	view.setOnTouchListener(
                    			new ZoomOutRemoveTouchListener(targetObject));
                    }
                }
            }
        }
	}
}
