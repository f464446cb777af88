/*
 * Completion callback for a CustomerVideoView that removes the held RelativeLayout from its
 * container when OnCompelete is invoked. It ignores the player and string arguments and swallows
 * any exception from the removal.
 */
package com.belvilio.effect;

import android.media.MediaPlayer;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.belvilio.effect.view.CustomerVideoView;

final class RemoveLayoutOnCompleteCallback implements
		CustomerVideoView.OnCompeleteCallback {
	private final ViewGroup container;
	private final RelativeLayout layout;

	RemoveLayoutOnCompleteCallback(ViewGroup viewGroup, RelativeLayout relativeLayout) {
		container = viewGroup;
		layout = relativeLayout;
	}

	@Override
	public final void OnCompelete(MediaPlayer mediaPlayer, String str) {
		try {
			container.removeView(layout);
		} catch (Exception e) {
		}
	}
}
