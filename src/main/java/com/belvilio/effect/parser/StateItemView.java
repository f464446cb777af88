/*
 * Button element built from JSON whose children come from a ButtonFactory over propertyList; the
 * game's click handlers read its state field.
 */
package com.belvilio.effect.parser;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.belvilio.effect.share.Logger;

import java.util.List;

import org.json.JSONObject;

public final class StateItemView extends ViewElement {
	/**
	 * The difficulty this button stands for in ModeClickHandler, 0 to 2; it defaults to 0.
	 */
	public int state = 0;

	public StateItemView(Context context, String parentClassName, ViewGroup parent, int offsetX, int offsetY, JSONObject data, String basePath, List<ViewElement> list, ViewPager pager, int parentId, boolean autoPlay) {
		super(context,parentClassName, parent, null, offsetX, offsetY, data, basePath, list,pager, parentId,autoPlay);
	}

	@Override
	protected final void parseExtras() {
		try {
			// An element without propertyList gets no children; JSON errors are logged, not
			// thrown.
			if (!this.properties.isNull("propertyList")) {
				JSONObject json = this.properties.getJSONObject("propertyList");

				if (json != null) {
					this.holder = new ButtonFactory(context,name,json,
							getContentView(), this.basePath, this.items,this.pager,this.parentGroup,this.offsetX,this.offsetY,this.layer,this.forceSize);
					this.holder.build();
				}
			}
		} catch (Exception e) {
			Logger.log("" + e.getMessage());
		}
	}
}
