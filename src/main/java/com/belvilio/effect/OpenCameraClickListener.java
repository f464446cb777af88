/*
 * Opens CameraActivity with a preview image taken from folderPath and fileName, plus a caption
 * built from the thumbnail URL of the content item at index.
 */
package com.belvilio.effect;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belvilio.effect.activity.CameraActivity;
import com.belvilio.effect.bean.Content;
import com.belvilio.effect.interaction.AnalyticsClickListener;

import java.io.File;
import java.util.List;

final class OpenCameraClickListener extends AnalyticsClickListener {

	private final Context context;
	private final String folderPath;
	private final String fileName;
	private final List contents;
	private final int index;

	OpenCameraClickListener(Context context, String folderPath, String fileName, List contents, int index) {
		this.context = context;
		this.folderPath = folderPath;
		this.fileName = fileName;
		this.contents = contents;
		this.index = index;
	}

	@Override
	public final void onClickAnalytics( View view ) {
		// The extras travel under the plain string keys below, so the receiving activity finds
		// them only under these exact names.
		Intent intent = new Intent(context, CameraActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("pre_image_url", folderPath + File.separator + fileName);
		// contents must hold a Content at index, or get or the cast throws; the caption is the
		// thumbnail URL followed by a fixed text suffix.
		bundle.putString("pre_image_content", ((Content) contents.get(index)).getThumbnailUrl() + " 封面自拍");
		bundle.putInt("pre_image_url_type", CameraActivity.typeDefault);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
}
