/*
 * Each click toggles a sound: a playing player is stopped, otherwise the player is reloaded from
 * path and started.
 */
package com.belvilio.effect;

import android.media.MediaPlayer;
import android.view.View;

import com.belvilio.effect.interaction.AnalyticsClickListener;

import java.io.File;
import java.io.IOException;

final class MediaToggleClickListener extends AnalyticsClickListener {

	private final MediaPlayer player;
	private final String path;
	private final String folderPath;

	MediaToggleClickListener(MediaPlayer player, String path, String folderPath) {
		this.player = player;
		this.path = path;
		this.folderPath = folderPath;
	}

	@Override
	public final void onClickAnalytics( View view ) {
		// After stop the player must be prepared again before it can start, which is why the other
		// branch resets and reloads it.
		if (player.isPlaying()) {
			player.stop();
		} else {
			try {
				player.reset();
				if (path.indexOf("http://") >= 0 || path.indexOf("https://") >= 0) {
					player.setDataSource(path);
				} else {
					player.setDataSource(folderPath + File.separator + path);
				}
				// prepare blocks the calling thread until the source is ready; if any step throws,
				// the stack trace is printed and playback does not start.
				player.prepare();
				player.start();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
