/*
 * Applies a chosen category as a filter to the list adapter and rebuilds the pager adapter with
 * it; before the adapter exists nothing happens.
 */
package standard.com.mediapad.ui;

import standard.com.mediapad.dialog.CategorySelectListener;

final class SearchTextListener implements CategorySelectListener {
	final BelvilioAct activity;
	
	SearchTextListener(BelvilioAct activity){
		this.activity = activity;
	}
	@Override
	public void onCategorySelected(String filterText) {
		if (activity.listAdapter != null) {
			activity.listAdapter.filterItems(filterText);
			activity.listAdapter.notifyDataSetInvalidated();
			
			BelvilioAct.initPagerAdapter(activity, filterText);
		}
	}

}
