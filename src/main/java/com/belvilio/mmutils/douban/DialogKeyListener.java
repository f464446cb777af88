/*
 * Attached to the loading dialog, so any key event while it shows tears down the entire auth
 * dialog.
 */
package com.belvilio.mmutils.douban;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DialogKeyListener implements DialogInterface.OnKeyListener{

	final AuthDialog dialog;
	
	DialogKeyListener(AuthDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event){
		dialog.dismissAndRelease();
		// Returning false leaves the event unconsumed for default handling.
		return false;
	}
	
	
}
