/*
 * When run, loads the second entry of fileNames, joined to folderPath, as the view's background;
 * the list needs at least two entries or get throws IndexOutOfBoundsException.
 */
package com.belvilio.effect;

import android.content.Context;
import android.view.View;

import java.io.File;
import java.util.List;

final class ShowImageRunnable implements Runnable {
	private final Context context;
	private final View view;
	private final String folderPath;
	private final List fileNames;

	ShowImageRunnable(Context context, View view, String folderPath, List fileNames) {
		this.context = context;
		this.view = view;
		this.folderPath = folderPath;
		this.fileNames = fileNames;
	}

	@Override
	public final void run() {
		PageViewBuilder.loadBackground(view, folderPath + File.separator + (String) fileNames.get(1));
	}
}
