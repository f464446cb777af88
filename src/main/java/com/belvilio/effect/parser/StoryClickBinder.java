/*
 * Holds the app-wide pending story selection and binds a story cell to a StoryCellClickListener
 * built from the storyTitle, indexInStory and cellInPage values in the element's propertyList.
 */
package com.belvilio.effect.parser;

import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class StoryClickBinder {
	/**
	 * Page index of the pending jump, or -1 when none. It is set on click, read by PageDataBuilder
	 * and reset by the scroll tasks.
	 */
	public static int selectedIndex = -1;
	
	public static int selectedCell = -1;
	
	public static final void bindStoryClick(final View toClick, final JSONObject element, 
			final List contents, final int pageIndex, final ViewPager vp) throws JSONException {
		final JSONObject properties = element.getJSONObject("propertyList");
        final String storyTitle = properties.getJSONObject("storyTitle").getString("string");
        final int indexInStory = properties.getJSONObject("indexInStory").getInt("int");
        final int cellInPage = properties.getJSONObject("cellInPage").getInt("int");
        toClick.setOnClickListener(new StoryCellClickListener(contents, storyTitle, 
        		indexInStory, cellInPage, vp, pageIndex));
	}
	
	
}
