/*
 * A ViewElement whose extra parsing turns its "propertyList" object into a ButtonFactory and then
 * builds it. The factory gets the element's context, name, content view, base path, content list,
 * pager, parent group, offsets, layer and forceSize, and is kept in holder. Any exception raised
 * along the way is logged, not thrown.
 */
package com.belvilio.effect.parser;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.belvilio.effect.share.Logger;

import java.util.List;

import org.json.JSONObject;

public final class PropertyComponent extends ViewElement {
	public PropertyComponent(final Context context, final String code,
			final ViewGroup parentView, final View underlayimgView,
			final JSONObject data, final String basePath,
			final List contents, final ViewPager vp, final int layer, final boolean needReload) {
		super(context, code, parentView, underlayimgView, 0, 0, data, basePath, contents,
				vp, layer, needReload);
	}

	@Override
	protected final void parseExtras() {
		try {
			if (!this.properties.isNull("propertyList")) {
				final JSONObject object = this.properties
						.getJSONObject("propertyList");
				if (object != null) {
					this.holder = new ButtonFactory(this.context, this.name, object,
							this.getContentView(), this.basePath,
							this.items, this.pager, this.parentGroup,
							this.offsetX, this.offsetY, this.layer, this.forceSize);
					this.holder.build();
				}
			}
		} catch (Exception e) {
			// Concatenating with an empty string turns a null message into the text "null".
			Logger.error("" + e.getMessage());
		}
	}

}
