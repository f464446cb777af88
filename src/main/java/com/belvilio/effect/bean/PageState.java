/*
 * Records a key, an item count and a selected index for one page; the index starts at -1, so a
 * state whose selection was never set differs from one at index 0.
 */
package com.belvilio.effect.bean;

public final class PageState {

	private int selectedIndex = -1;
	private int count;
	private String key;


	public final String getKey() {
		return key;
	}

	public final void setKey(String key) {
		this.key = key;
	}

	public final void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	public final int getSelectedIndex() {
		return selectedIndex;
	}

	public final void setCount(int count) {
		this.count = count;
	}

	public final int getCount() {
		return count;
	}
}
