/*
 * Shows one image in a centred dialog that closes when the image is tapped. setDisplay does
 * everything in order: it inflates the layout, loads the image, sets the content, applies the
 * window attributes and shows the dialog.
 */
package com.belvilio.effectX.salmon.SamePictureViewController;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.belvilio.effect.LayoutIds;
import com.belvilio.effect.ViewIds;
import com.belvilio.effectX.LayoutJsonParser;

public class FinishDialog extends Dialog {
	private Context context = null;
	private Window window = null;

	public FinishDialog(Context context) {
		super(context);
		this.context = context;
	}

	public FinishDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	public FinishDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.context = context;
	}
	public void setDisplay(String image){
		View view = LayoutInflater.from(context).inflate(LayoutIds.dialogLayout, null);
		ImageView i = (ImageView)view.findViewById(ViewIds.displayImage);
		LayoutJsonParser.loadBackground(i, image);
		// Any tap on the image dismisses the dialog.
		i.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setContentView(view);
		setProperty();
		show();
	}

	/**
	 * Centres the window with zero x and y offsets and full opacity, and writes the attributes
	 * back through setAttributes.
	 */
	public void setProperty() {
		window = FinishDialog.this.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.x = 0;
		lp.y = 0;
		lp.alpha = 1.0f;
		lp.gravity = Gravity.CENTER;
		window.setAttributes(lp);
	}

}
