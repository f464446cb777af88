/*
 * Layout that holds a public imageArray list; its function hook adds no child views.
 */
package com.belvilio.effectX.salmon.SalmonImageView;

import android.content.Context;

import com.belvilio.effectX.salmon.views.SalmonAbsoluteLayout;

import java.util.ArrayList;

public class SalmonImageView extends SalmonAbsoluteLayout {
	
	public ArrayList imageArray;
	
	public SalmonImageView(Context context) {
		super(context);
	}

	@Override
	public void function() {
	}

}
