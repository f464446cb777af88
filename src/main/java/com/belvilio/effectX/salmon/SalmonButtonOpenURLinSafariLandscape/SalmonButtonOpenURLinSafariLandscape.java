/*
 * Subclass of the URL button that only forwards its constructor, so clicks, warnings and
 * backgrounds behave the same.
 */
package com.belvilio.effectX.salmon.SalmonButtonOpenURLinSafariLandscape;

import android.content.Context;

import com.belvilio.effectX.salmon.SalmonButtonOpenURLinSafari.SalmonButtonOpenURLinSafari;

public class SalmonButtonOpenURLinSafariLandscape extends SalmonButtonOpenURLinSafari {
	public SalmonButtonOpenURLinSafariLandscape(Context c) {
		super(c);
	}
}
