/*
 * When the share dialog is cancelled, for example by a touch outside it, this listener shows the
 * start overlay again and sets EffectConfig.enabled back to true.
 */
package com.belvilio.effect.parser;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.belvilio.effect.share.EffectConfig;

final class DialogCancelListener implements DialogInterface.OnCancelListener {
	
	private final AbsoluteLayout overlay;
	
	DialogCancelListener(AbsoluteLayout start) {
		overlay = start;
	}
	@Override
	public final void onCancel(DialogInterface dialog) {
		overlay.setVisibility(View.VISIBLE);
        EffectConfig.enabled = true;
	}

}
