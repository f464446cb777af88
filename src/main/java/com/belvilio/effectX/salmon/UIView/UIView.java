/*
 * Plain absolute-layout container: function builds nothing, and action and deAction only run the
 * base class's behaviour.
 */
package com.belvilio.effectX.salmon.UIView;

import android.content.Context;

import com.belvilio.effectX.salmon.views.SalmonAbsoluteLayout;

public class UIView extends SalmonAbsoluteLayout{

	public UIView(Context context) {
		super(context);
	}

	@Override
	public void action() {
		super.action();
	}

	@Override
	public void deAction() {
		super.deAction();
	}

	@Override
	public void function() {
		
	}

}
