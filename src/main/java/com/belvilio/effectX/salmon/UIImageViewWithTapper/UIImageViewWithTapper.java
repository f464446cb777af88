/*
 * Layout subclass holding a public tap count that defaults to 2, with an empty function() body.
 */
package com.belvilio.effectX.salmon.UIImageViewWithTapper;

import android.content.Context;

import com.belvilio.effectX.salmon.views.SalmonAbsoluteLayout;

public class UIImageViewWithTapper extends SalmonAbsoluteLayout {

	public int tapNumber=2;
	
	public UIImageViewWithTapper(Context context) {
		super(context);
	}

	@Override
	public void function() {
	}
	
	
}
