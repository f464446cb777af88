/*
 * Base click listener that reports a click to Analytics before handing it to the subclass. onClick
 * reads the view's analyticsInfo tag, splits it on colons and tracks its first three parts, then
 * calls onClickAnalytics whether or not a tag was present.
 */
package com.belvilio.effect.interaction;

import android.view.View;

import com.belvilio.effect.ViewIds;
import com.belvilio.effect.share.Analytics;
import com.belvilio.effect.share.Logger;

public abstract class AnalyticsClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		 Logger.info("OnClickListenerForAnalytics onClick");
         // The tag's text needs at least three colon-separated parts: "home:menu:open" tracks
         // ("home", "menu", "open"), and any further parts are ignored.
         if (v.getTag(ViewIds.analyticsInfo) != null) {
        	 String[] dimens = v.getTag(ViewIds.analyticsInfo).toString().split(":");
        	 Logger.info("OnClickListenerForAnalytics onClick:"+dimens[0]+":"+dimens[1]+":"+dimens[2]);
        	 Analytics.trackButtonClick(dimens[0],
                     dimens[1], dimens[2]);
         }
         onClickAnalytics(v);
	}
	
	
	public abstract void onClickAnalytics(View v);

}
