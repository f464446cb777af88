/*
 * Wires a tap on a scene view to a FlipClickListener, which receives the element's JSON, its page
 * context and a Handler of its own.
 */
package com.belvilio.effect.parser;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import org.json.JSONObject;

/**
 * Attaches a FlipClickListener to a view with the page context it needs.
 */
public final class SceneClickBinder {

	public static void bindClick(View target, JSONObject jsonObject,
			Context context, String parentPath, List elementList,
			int elementIndex, int pageIndex, ViewPager viewPager,
			View superView, ViewGroup superLayout) {
		// new Handler() binds to the calling thread's Looper, so bindClick must run on a thread
		// that has one, such as the UI thread.
		final Handler animationHandler = new Handler();
		target.setOnClickListener(new FlipClickListener(jsonObject, elementList, elementIndex, context, superView, parentPath, viewPager, pageIndex, superLayout, animationHandler));
	}
}
