/*
 * A video list cell that carries only movieURL, which starts empty and is read by its panel.
 * action, deAction and function just call SalmonButton's versions.
 */
package com.belvilio.effectX.salmon.SalmonVideoPanelFixed;

import android.content.Context;

import com.belvilio.effectX.salmon.SalmonButton.SalmonButton;

public class SalmonVideoCellButton extends SalmonButton {

	public String movieURL;
	
	public SalmonVideoCellButton(Context context) {
		super(context);
		movieURL = "";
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
		super.function();
	}
}
