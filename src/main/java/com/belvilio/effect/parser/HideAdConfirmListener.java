/*
 * Positive-button listener of the hide-ad dialog. A click throws a RuntimeException when
 * LoopADView2.callback is null and otherwise returns without further action.
 */
package com.belvilio.effect.parser;

import android.content.DialogInterface;

final class HideAdConfirmListener implements
		android.content.DialogInterface.OnClickListener {
	final AdGestureListener father;
	
	HideAdConfirmListener(AdGestureListener listener) {
		this.father = listener;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (LoopADView2.callback == null) {
			throw new RuntimeException("需要设置回调接口LoopADViewCallback");
		}
	}
}
