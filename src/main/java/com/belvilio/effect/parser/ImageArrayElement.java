/*
 * A ViewElement that also collects the strings in "propertyList.imageArray.array" into imageList,
 * in array order. parseExtras runs from the ViewElement constructor after the frame is applied, so
 * imageList stays null when that step is skipped or when either key is null.
 */
package com.belvilio.effect.parser;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.belvilio.effect.share.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ImageArrayElement extends ViewElement {
	/**
	 * This field has no initializer, so the value that parseExtras sets during the super
	 * constructor call is kept.
	 */
	public List imageList;
	
	public ImageArrayElement(Context context, String name, ViewGroup parentGroup, int parentCX, int parentCY, JSONObject properties, String basePath, List items, ViewPager pager, int layer, boolean forceSize) {
		super(context, name, parentGroup, null, parentCX, parentCY, properties, basePath, items, pager, layer, forceSize);
	}


	@Override
	protected final void parseExtras() {
		JSONObject contentObj;
		JSONObject propertyListObj;
		try {
			if(!this.properties.isNull("propertyList")) {
				propertyListObj = this.properties.getJSONObject("propertyList");
				if(propertyListObj != null) {
					if(propertyListObj.isNull("imageArray")) {
						return;
					}

					contentObj = propertyListObj.getJSONObject("imageArray");
					// A missing "array" key throws, and the exception is logged below while
					// imageList stays null.
					JSONArray imageArrayObj = contentObj.getJSONArray("array");
					if(imageArrayObj != null) {
						this.imageList = new ArrayList();
						int i = 0;
						while(i < imageArrayObj.length()) {
							this.imageList.add(imageArrayObj.getString(i));
							++i;
						}
					}

					return;
				}

				return;
			}
		}
		catch(Exception e) {
			Logger.log("" + e.getMessage());
		}

	}
}
