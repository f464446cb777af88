package com.belvilio.effectX.image;

import android.view.View;

/**
 * Pairs a view with its page position for LayoutStateManager's range checks.
 */
public final class ViewEntry {

	public View view;

	public int position;

	final LayoutStateManager owner;

	/**
	 * 
	 * @param owner			the owner
	 * @param view			the view
	 * @param pos			position of view
	 */
	public ViewEntry(LayoutStateManager owner, View view,
			int pos) {
		this.owner = owner;
		this.view = view;
		this.position = pos;
	}

}
