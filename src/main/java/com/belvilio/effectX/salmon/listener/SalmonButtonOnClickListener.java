/*
 * Base click listener that sends an analytics report for each click, either through SalmonButton
 * or from a tagged view, before running the subclass's onClickAction.
 */
package com.belvilio.effectX.salmon.listener;

import android.view.View;

import com.belvilio.effect.ViewIds;
import com.belvilio.effectX.image.ButtonClickReporter;
import com.belvilio.effectX.salmon.SalmonButton.SalmonButton;

public abstract class SalmonButtonOnClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		if (v instanceof SalmonButton) {
			((SalmonButton) v).sendButtonAnalyticToServer();
		} else if (v.getTag(ViewIds.analyticTag) != null) {
			String tagInfo = v.getTag(ViewIds.analyticTag).toString();
			// The tag must split into at least three colon-separated parts, such as "a:b:c", or
			// vals[2] throws before onClickAction runs.
			String[] vals = tagInfo.split(":");
			ButtonClickReporter.reportButtonClick(vals[0], vals[1], vals[2]);
		}
		// Runs whether or not any report was sent.
		onClickAction(v);
	}
	
	public abstract void onClickAction(View v);

}
