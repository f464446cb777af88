/*
 * Holds an icon drawable with its label and a path string through plain accessors; nothing here
 * loads the drawable or checks the path.
 */
package com.belvilio.effect.bean;

import android.graphics.drawable.Drawable;

public final class IconItem {
	private String path;
	private Drawable icon;
	private String label;
	public final String getPath() {
		return path;
	}
	public final void setIcon(Drawable drawable) {
		this.icon = drawable;
	}
	public final void setPath(String path) {
		this.path = path;
	}
	public final String getLabel() {
		return label;
	}
	public final void setLabel(String label) {
		this.label = label;
	}
	public final Drawable getIcon() {
		return icon;
	}

	
	

}
