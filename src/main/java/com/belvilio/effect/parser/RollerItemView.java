/*
 * Roller element built from JSON. ViewElement receives zero offsets, and parseExtras builds the
 * children described by propertyList, sets the roller's background image and copies its fromIndex
 * and toIndex.
 */
package com.belvilio.effect.parser;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.belvilio.effect.share.Logger;
import com.belvilio.effect.view.RollerLayout;

import java.util.List;

import org.json.JSONObject;

public final class RollerItemView extends ViewElement {
	public RollerItemView(Context context, String parentClassName,
			ViewGroup parent, View parentView, JSONObject data, String basePath,
			List list, ViewPager pager, int parentId, boolean autoPlay) {
		super(context,parentClassName, parent, parentView, 0, 0, data, basePath, list,pager, parentId,autoPlay);
	}

	@Override
	protected final void parseExtras() {
		try {
			if (!this.properties.isNull("propertyList")) {
				JSONObject json = this.properties.getJSONObject("propertyList");

				if (json != null) {
					this.holder = new ButtonFactory(context,name,json,
							getContentView(), this.basePath, this.items,this.pager,this.parentGroup,this.offsetX,this.offsetY,this.layer,this.forceSize);
					this.holder.build();
					String asset = json.getJSONObject("image").getString("content");
					
					// The content view must be a RollerLayout; otherwise the cast throws after the
					// children are already built, and the catch logs the error.
					RollerLayout roller = (RollerLayout) getContentView();
					setBackgroundFrom(roller, asset);
					// Each index sits under an inner "int" key. A missing key stops parsing here
					// and leaves the earlier steps applied.
					roller.fromIndex = json.getJSONObject("fromIndex").getInt("int");
					roller.toIndex = json.getJSONObject("toIndex").getInt("int");
				}
			}
		} catch (Exception e) {
			Logger.log("" + e.getMessage());
		}
	}
}
