/*
 * Dialog button listener whose click does nothing, so pressing the button only dismisses the
 * dialog.
 */
package com.belvilio.effect.parser;

import android.content.DialogInterface;

final class CancelListener implements
		android.content.DialogInterface.OnClickListener {
	final AdGestureListener father;
	
	CancelListener(AdGestureListener listener) {
		this.father = listener;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
