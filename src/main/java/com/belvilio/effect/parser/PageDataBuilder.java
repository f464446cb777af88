/*
 * Builds the content of a scrolling page by turning each entry of propertyList.pageData.array into
 * a view with PageViewBuilder.createView. The views are stacked in a vertical LinearLayout that
 * becomes the scroll view's child. When a story-cell click has selected this page and a cell, a
 * ScrollToPositionTask is posted to jump to that cell and clear the selection. Touches go to
 * PagingTouchListener, which feeds a gesture detector built on ScrollFlingListener before snapping
 * to whole pages.
 */
package com.belvilio.effect.parser;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.belvilio.effect.PageViewBuilder;
import com.belvilio.effect.interaction.ScrollFlingListener;
import com.belvilio.effect.view.AOAScrollView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PageDataBuilder {
	public static void buildPageData(final View viewToAdd, final JSONObject element, 
		final Context context, final String filePath, final List contents, final int pageIndex, int indexes,
		final ViewPager myViewPager, View target1, ViewGroup target2, boolean target3) throws JSONException {
		// viewToAdd must be an AOAScrollView, and it is also cast to a ScrollView below.
		final AOAScrollView scrollView = (AOAScrollView) viewToAdd;
        final JSONObject pD = element.getJSONObject("propertyList")
                .getJSONObject("pageData");
        final JSONArray page = pD.getJSONArray("array");
        final LinearLayout parent = new LinearLayout(context);
        parent.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < page.length(); i++) {
            final JSONObject child = page.getJSONObject(i);
            final View viewTemp = PageViewBuilder.createView(
                    contents, pageIndex, context, target1, child, filePath,
                    myViewPager, indexes, target2, target3);
            parent.addView(viewTemp);
        }
        // A ScrollView holds a single direct child, so every cell goes into the one wrapper
        // layout.
        scrollView.addView(parent);
        if (StoryClickBinder.selectedIndex == pageIndex && StoryClickBinder.selectedCell != -1) {
        	scrollView.post(new ScrollToPositionTask(scrollView));
        }
        final ScrollView sv = (ScrollView) viewToAdd;
        final ScrollFlingListener listener = new ScrollFlingListener(context, sv);
        final GestureDetector mGestureDetector = new GestureDetector(listener);
        viewToAdd.setOnTouchListener(new PagingTouchListener(mGestureDetector, sv));
	}
}
