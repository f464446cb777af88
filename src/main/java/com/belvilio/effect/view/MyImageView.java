/*
 * Draws a horizontal slice of its bitmap in place of the normal image, choosing the slice from the
 * mode in site, and writes mText turned nearly a quarter turn beside it. onDraw reads the scale
 * and translation that the parent put on the canvas, swaps in an identity matrix, and places the
 * slice at that translation by hand. In MOVE_MODE the change in translation between frames builds
 * up in dx. The slice is then offset from the last fixed position (centred or right-aligned) that
 * isLeft remembers. mWith must hold the width, in bitmap pixels, that the slice is cut from.
 */
package com.belvilio.effect.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MyImageView extends ImageView {
	/**
	 * 当图片位于左侧时
	 */
	public static final int AT_LEFT = 0;
	/**
	 * 当图片位于右侧时
	 */
	public static final int AT_RIGHT = 1;
	/**
	 * 当图片被用户移动时
	 */
	public static final int MOVE_MODE = 2;

	private int mWith = 0;
	private float mX = 0f;
	private float dx = 0f;
	/**
	 * -1 marks that no MOVE_MODE frame has recorded a translation yet; both fixed modes reset it
	 * to -1.
	 */
	private float oldX = -1f;
	private int site = AT_RIGHT;
	private Paint mPaint;
	private String mText = "";
	private boolean isLeft = false;
	private Matrix mMatrix;
	
	public int getSite() {
		return site;
	}

	public String getText() {
		return mText;
	}

	public int getmWith() {
		return mWith;
	}

	public MyImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mPaint = new Paint();
		mPaint.setColor(Color.BLACK);
		mPaint.setTextSize(16);
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Style.FILL_AND_STROKE);
		mPaint.setStrokeWidth(1);
		mMatrix = new Matrix();
		mMatrix.setScale(1f, 1f);
	}

	public MyImageView(Context context) {
		super(context);
		mPaint = new Paint();
		mPaint.setColor(Color.BLACK);
		mPaint.setTextSize(16);
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Style.FILL_AND_STROKE);
		mPaint.setStrokeWidth(1);
		mMatrix = new Matrix();
		mMatrix.setScale(1f, 1f);
	}

	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		mPaint = new Paint();
		mPaint = new Paint();
		mPaint.setColor(Color.BLACK);
		mPaint.setTextSize(16);
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Style.FILL_AND_STROKE);
		mPaint.setStrokeWidth(1);
		mMatrix = new Matrix();
		mMatrix.setScale(1f, 1f);
	}

	public void setSite(int site) {
		this.site = site;
	}

	public void setText(String text) {
		mText = text;
	}

	public void setmWith(int mWith) {
		this.mWith = mWith;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (getDrawable() == null) {
			super.onDraw(canvas);
		} else {
			// Only a BitmapDrawable is supported here.
			Bitmap b = ((BitmapDrawable)getDrawable()).getBitmap();
			float[] mm = new float[9];
			canvas.getMatrix().getValues(mm);
			canvas.setMatrix(mMatrix);
			// The slice width follows the canvas X scale: with mWith 400, width 200 and scale 0.5
			// it is 100, so AT_LEFT cuts 150 to 250 and AT_RIGHT cuts 300 to 400.
			float bitmapWith = mm[0] * getWidth();
			canvas.save();
			Rect src = new Rect();
			src.top = 0;
			switch (site) {
				case AT_LEFT:
					src.left = Math.round((mWith - bitmapWith) / 2);
					src.right = Math.round(bitmapWith + (mWith - bitmapWith) / 2);
					isLeft = true;
					dx = 0f;
					oldX = -1f;
					break;
				case AT_RIGHT:
					src.left = Math.round(mWith - bitmapWith);
					src.right = Math.round(mWith);
					isLeft = false;
					dx = 0f;
					oldX = -1f;
					break;
				case MOVE_MODE:
					if(oldX == -1f){
						oldX = mm[2];
					}else{
						// A translation that moves from 50 to 30 adds 20 to dx, which moves the
						// cut 10 bitmap pixels to the left.
						dx = dx + oldX - mm[2];
						oldX = mm[2];					
					}
					if (isLeft) {
						src.left = Math.round((mWith - bitmapWith) / 2 - dx / 2);
						src.right = Math.round((bitmapWith + mWith) / 2 - dx / 2);
					} else {
						src.left = Math.round(mWith - bitmapWith - dx / 2);
						src.right = Math.round(mWith - dx / 2);
					}

					break;

				default:
					break;
			}
			src.bottom = this.getHeight();

			// The destination keeps the slice width and the view height. It is placed at the
			// parent's translation by hand because the canvas matrix was replaced.
			canvas.drawBitmap(b, src, new Rect(Math.round(mm[2]), Math.round(mm[5]), Math.round(mm[2])
					+ (src.right - src.left), Math.round(mm[5]) + this.getHeight()), mPaint);
			canvas.restore();
			canvas.save();
			canvas.rotate(89.971f);
			// After the rotation the text runs down the screen, starting just below the top
			// translation and about 40 pixels left of the slice's right edge.
			canvas.drawText(mText, Math.round(mm[5]) + 1, 40 - (Math.round(mm[2]) + (src.right - src.left)), mPaint);
			canvas.restore();
		}
	}

}
