/*
 * A plain image container that takes no user interaction: it disables interaction, builds no child
 * views, and passes action and deAction to the base layout.
 */
package com.belvilio.effectX.salmon.UIImageView;

import android.content.Context;

import com.belvilio.effectX.salmon.views.SalmonAbsoluteLayout;

public class UIImageView extends SalmonAbsoluteLayout {

	public UIImageView(Context context) {
		super(context);
		userInteractionEnabled = false;
	}

	@Override
	public void function() {
	}
	
	@Override
    public void action() {
        super.action();
    }
    
    @Override
    public void deAction() {
        super.deAction();
    }

}
