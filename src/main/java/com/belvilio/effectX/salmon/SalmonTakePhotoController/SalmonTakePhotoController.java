/*
 * Adds photoButton as a child and makes it open CameraActivity with the mask image path, a caption
 * and the default type. It adds nothing when maskImageName is null or empty or photoButton is
 * null.
 */
package com.belvilio.effectX.salmon.SalmonTakePhotoController;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belvilio.effect.activity.CameraActivity;
import com.belvilio.effectX.salmon.views.SalmonAbsoluteLayout;

import java.io.File;

public class SalmonTakePhotoController extends SalmonAbsoluteLayout
{
	public String maskImageName;
	
	public View photoButton;
	
	public SalmonTakePhotoController(Context context) {
		super(context);
	}

	@Override
	public void function() {
		if (maskImageName == null || "".equals(maskImageName))return;
		if (photoButton == null)return;
		
		addView(photoButton);
		
		photoButton.setOnClickListener(new View.OnClickListener() {
			

			@Override
			public void onClick(View arg0) {
				
				Intent intent = new Intent(context,CameraActivity.class);
				Bundle b = new Bundle();
				// The path is the inherited dir joined with the mask name, for example
				// "/sdcard/book" and "mask.png" give "/sdcard/book/mask.png".
				b.putString("pre_image_url", dir + File.separator + maskImageName);
				b.putString("pre_image_content", "封面自拍");
				b.putInt("pre_image_url_type", CameraActivity.typeDefault);
				intent.putExtras(b);
				
				context.startActivity(intent);
				
			}
		});
	}
}
