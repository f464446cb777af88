/*
 * Dismisses the auth dialog when its close button is tapped; the callback is not notified.
 */
package com.belvilio.mmutils.douban;

import android.view.View;

final class CloseClickListener implements View.OnClickListener{

	final AuthDialog dialog;
	
	CloseClickListener(AuthDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
	
	
}
