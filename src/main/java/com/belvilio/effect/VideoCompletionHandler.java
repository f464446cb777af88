/*
 * When a video finishes, looks through the container for children whose tag string equals the
 * finished video's path and that also carry an image-name list. For each match it loads the first
 * image in that list, joined to folderPath, as the child's background.
 */
package com.belvilio.effect;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;

import com.belvilio.effect.view.CustomerVideoView;

import java.io.File;
import java.util.List;

final class VideoCompletionHandler implements CustomerVideoView.OnCompeleteCallback {

	private final ViewGroup container;
	private final Context context;
	private final String folderPath;

	VideoCompletionHandler(ViewGroup container, Context context, String folderPath) {
		this.container = container;
		this.context = context;
		this.folderPath = folderPath;
	}

	@Override
	public final void OnCompelete( MediaPlayer arg0, String videoPath ) {
		// find view to swap image with
		int count = container.getChildCount();
		for (int i = 0; i < count; i++) {
			View view = container.getChildAt(i);
			// Checking getTag() for null before calling toString avoids a NullPointerException on
			// untagged children.
			if (view.getTag() != null && view.getTag().toString().equals(videoPath) && view.getTag(ViewIds.imageNamesTag) != null) {
				@SuppressWarnings("unchecked")
				List<String> list = (List<String>) view.getTag(ViewIds.imageNamesTag);
				// Lists with one entry are skipped; a list of two loads entry 0.
				if (list.size() > 1) {
					PageViewBuilder.loadBackground(view, folderPath + File.separator + list.get(0));
				}
			}
		}
	}
}
