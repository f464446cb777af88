/*
 * When the ad reports that it was hidden, asks the activity to collapse the ad area.
 */
package standard.com.mediapad.ui;

import standard.com.mediapad.view.AdHideListener;

final class ActivityRefreshListener implements AdHideListener {
	final BelvilioAct activity;
	
	ActivityRefreshListener(BelvilioAct activity){
		this.activity = activity;
	}

	@Override
	public void onAdHidden() {
		activity.collapseAdArea();
	}
}
