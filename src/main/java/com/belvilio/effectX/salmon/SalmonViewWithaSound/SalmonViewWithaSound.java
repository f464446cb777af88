/*
 * Plays a sound when the inherited action step runs, and stops the shared AudioPlayer singleton on
 * deAction, in both cases only when audioFileName is non-empty.
 */
package com.belvilio.effectX.salmon.SalmonViewWithaSound;

import android.content.Context;

import com.belvilio.effectX.image.AudioPlayer;
import com.belvilio.effectX.salmon.views.SalmonAbsoluteLayout;

public class SalmonViewWithaSound extends SalmonAbsoluteLayout {

	public String audioFileName;

	public SalmonViewWithaSound(Context context) {
		super(context);
	}

	@Override
	public void action() {
		super.action();
		if (audioFileName != null && !"".equals(audioFileName)) {
			if (audioFileName.indexOf("http://") >= 0 || audioFileName.indexOf("https://") >= 0) {
				AudioPlayer.getInstance().play(audioFileName);
			} else {
				AudioPlayer.getInstance().play(getFileUrl(audioFileName));
			}
		}
	}

	@Override
	public void deAction() {
		super.deAction();
		if (audioFileName != null && !"".equals(audioFileName)) {
			AudioPlayer.getInstance().stop();
		}
	}

	@Override
	public void function() {

	}
}
