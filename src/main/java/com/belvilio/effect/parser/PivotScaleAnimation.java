/*
 * Animation that scales a view about its center while moving it from an offset to its resting
 * place. The constructor fixes the scale range and a center pivot, and setTranslationPoints sets
 * the offset. initialize resolves the pivot to pixels, and applyTransformation builds each frame's
 * matrix from those values.
 */
package com.belvilio.effect.parser;

import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * An animation that scales an object around its center while moving it
 * between two points.
 */
public final class PivotScaleAnimation extends Animation {
	private float mFromX;
	private float mFromY;
	private float mToX;
	private float mToY;

	/**
	 * From minus to. These stay 0 until setTranslationPoints is called, so the view does not move
	 * before then.
	 */
	private float mDeltaX;
	private float mDeltaY;

	private float startScaleX;
	private float endScaleX;
	private float startScaleY;
	private float endScaleY;

	int pivotX;
	int pivotY;

	private int pivotXType = ABSOLUTE;
	private int pivotYType = ABSOLUTE;
	private float pivotXValue = 0.0f;
	private float pivotYValue = 0.0f;

	private float resolvedPivotX;
	private float resolvedPivotY;

	/**
	 * Selects the direction-dependent translation branch in applyTransformation.
	 */
	boolean mirrored;

	public PivotScaleAnimation(float sx, float ex, float sy, float ey,
			boolean mirror) {
		super();
		startScaleX = sx;
		endScaleX = ex;

		startScaleY = sy;
		endScaleY = ey;

		// Pivot at the center of the view
		pivotXValue = 0.5f;
		pivotXType = RELATIVE_TO_SELF;
		pivotYValue = 0.5f;
		pivotYType = RELATIVE_TO_SELF;
		mirrored = mirror;
	}

	public final void setTranslationPoints(float fromX, float toX, float fromY,
			float toY) {
		mFromX = fromX;
		mFromY = fromY;
		mToX = toX;
		mToY = toY;
		mDeltaX = mFromX - mToX;
		mDeltaY = mFromY - mToY;
	}

	@Override
	protected final void applyTransformation(float interpolatedTime, Transformation t) {
		float sx = 1.0f;
		float sy = 1.0f;

		// A range of exactly 1 to 1 keeps the factor at 1; otherwise the factor is linear, e.g.
		// 0.5 to 1 at time 0.5 gives 0.75.
		if (startScaleX != 1.0f || endScaleX != 1.0f) {
			sx = startScaleX + ((endScaleX - startScaleX) * interpolatedTime);
		}
		if (startScaleY != 1.0f || endScaleY != 1.0f) {
			sy = startScaleY + ((endScaleY - startScaleY) * interpolatedTime);
		}

		Matrix matrix = t.getMatrix();

		// A pivot of (0,0), as for a zero-size view, scales about the origin; the offset still
		// shrinks from from-minus-to down to zero.
		if (resolvedPivotX == 0 && resolvedPivotY == 0) {
			matrix.setScale(sx, sy);
			matrix.postTranslate((mFromX - mToX) * (1.0f - interpolatedTime),
					(1.0f - interpolatedTime) * (mFromY - mToY));
		} else {
			matrix.setScale(sx, sy, resolvedPivotX, resolvedPivotY);
			if (mirrored) {
				// When both coordinates move the same way and deltaX is positive, or they move
				// opposite ways and deltaX is negative, the view starts offset and ends in place.
				// Otherwise it starts in place and ends offset by to minus from.
				if ((mFromX > mToX && mFromY > mToY)
						|| (mFromX < mToX && mFromY < mToY)) {
					if (mDeltaX > 0)
						matrix.postTranslate(mDeltaX * (1.0f - interpolatedTime), (1.0f - interpolatedTime)
								* mDeltaY);
					else
						matrix.postTranslate(-mDeltaX * interpolatedTime, -mDeltaY
								* interpolatedTime);
				} else {
					if (mDeltaX < 0)
						matrix.postTranslate(mDeltaX * (1.0f - interpolatedTime),
								(1.0f - interpolatedTime) * mDeltaY);
					else
						matrix.postTranslate(-mDeltaX * interpolatedTime, -mDeltaY
								* interpolatedTime);
				}
			} else {
				matrix.postTranslate(mDeltaX * (1.0f - interpolatedTime),
						(1.0f - interpolatedTime) * mDeltaY);
			}
		}
	}

	@Override
	public final void initialize(int width, int height, int parentWidth,
			int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		// For example, a 200 by 100 view resolves the 0.5 relative pivot to (100, 50).
		resolvedPivotX = resolveSize(pivotXType, pivotXValue, width,
				parentWidth);
		resolvedPivotY = resolveSize(pivotYType, pivotYValue, height,
				parentHeight);
		pivotX = width / 2;
		pivotY = height / 2;
	}
}
