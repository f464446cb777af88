/*
 * Puzzle fills the public fields and calls lift and drop, which switch the outline and force a
 * redraw through invalidate; everything else happens in onDraw.
 */
package com.belvilio.effect.parser.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.widget.ImageView;

/**
 * One puzzle piece. It draws cell index of the whole image, cut into a 3x3 (mode 0), 4x4 (mode 1)
 * or 6x6 (mode 2) grid of pieceWidth x pieceHeight cells, stretched over its own bounds. slot is
 * the grid cell the piece lies in, -1 while it lies outside the grid. A lifted piece is outlined.
 */
public class MyImageView extends ImageView {
	public Bitmap image;
	public int mode;
	public int index;
	public int slot = -1;
	public int pieceWidth;
	public int pieceHeight;
	private boolean lifted = false;
	/**
	 * Reused by every onDraw call, so drawing allocates no new rectangles.
	 */
	private final Rect src = new Rect();
	private final Rect dst = new Rect();
	private final Paint paint = new Paint();

	public MyImageView(Context context) {
		super(context);
		// A stroke-only paint, used just for the outline of a lifted piece.
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(3);
	}

	public final void lift() {
		lifted = true;
		invalidate();
	}

	public final void drop() {
		lifted = false;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Nothing is drawn until an image is set, and a recycled bitmap is skipped because drawing
		// it would throw.
		if (image == null || image.isRecycled()) {
			return;
		}
		// Mode 0 gives 3 columns, mode 1 gives 4, any other value 6. Index 5 in mode 1 is column
		// 1, row 1, so with 100x80 cells the source rectangle is (100, 80) to (200, 160).
		int side = mode == 0 ? 3 : (mode == 1 ? 4 : 6);
		int left = (index % side) * pieceWidth;
		int top = (index / side) * pieceHeight;
		src.set(left, top, left + pieceWidth, top + pieceHeight);
		dst.set(0, 0, getWidth(), getHeight());
		// The source cell is scaled onto the whole view, so the piece stretches to whatever size
		// its layout gives it.
		canvas.drawBitmap(image, src, dst, null);
		if (lifted) {
			canvas.drawRect(dst, paint);
		}
	}
}
