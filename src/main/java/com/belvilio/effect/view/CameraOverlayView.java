/*
 * Draws the public bitmap from its top-left corner at a uniform scale: SizeScaler.scaleFirst in
 * landscape, scaleSecond in portrait, and unscaled otherwise. Orientation is read once when the
 * view is built, so a rotation keeps the old scale unless the view is recreated.
 */
package com.belvilio.effect.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;

import com.belvilio.effectX.image.SizeScaler;

public class CameraOverlayView extends View {
	private int type_orientation = getResources().getConfiguration().orientation;
	public Bitmap bitmap;

	public CameraOverlayView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CameraOverlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CameraOverlayView(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Assigning the public bitmap field cannot redraw the view by itself; the caller must also
		// invalidate.
		if (bitmap != null) {
			Matrix matrix = new Matrix();
			if (type_orientation == Configuration.ORIENTATION_LANDSCAPE) {
				matrix.postScale(SizeScaler.scaleFirst, SizeScaler.scaleFirst);
			} else if (type_orientation == Configuration.ORIENTATION_PORTRAIT) {
				matrix.postScale(SizeScaler.scaleSecond, SizeScaler.scaleSecond);
			}
			
			canvas.drawBitmap(bitmap, matrix, null);
		}
	}
}
