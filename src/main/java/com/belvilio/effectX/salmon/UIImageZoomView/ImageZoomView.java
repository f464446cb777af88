/*
 * Pannable, pinch-zoomable absolute layout that moves and resizes itself by re-laying out and
 * rewriting its own AbsoluteLayout.LayoutParams. init() must run first: it records the starting
 * rectangle and the parent bounds. onTouchEvent then drives a small NONE/DRAG/ZOOM state machine.
 * One finger drags the view so the grabbed point stays under the finger. Two fingers call setScale
 * in fixed steps. On release the view either snaps back to its original rectangle or is pushed
 * against the parent edges with a short slide animation. Interception by the parent's jsonParserX
 * is switched off on every event and switched back on when a drag hits an edge.
 */
package com.belvilio.effectX.salmon.UIImageZoomView;

import android.content.Context;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;

import com.belvilio.effect.share.Logger;
import com.belvilio.effectX.salmon.views.SalmonAbsoluteLayout;

public class ImageZoomView extends AbsoluteLayout {

	public boolean show = true;
	/**
	 * Gesture state: DRAG is set on first touch, ZOOM on a second finger spread over 10 px, and
	 * NONE on release or pointer up.
	 */
	private int mode = 0;
	private Context context;
	/**
	 * Finger spacing at the last applied zoom step; each move compares the current spacing against
	 * it to pick grow or shrink.
	 */
	private float beforeLenght;
	private float afterLenght;
	static final int NONE = 0;
	static final int DRAG = 1;
	static final int ZOOM = 2;
	/**
	 * Static, so shared by every instance; records the direction of the last completed scale step.
	 */
	public static int lastFlag =0;
	static final int BIGGER = 3;
	static final int SMALLER = 4;
	/**
	 * Fraction of the current size added or removed on each side per zoom step, so 0.1 turns a
	 * width of 500 into 600 or 400.
	 */
	private float scale = (float) 0.1;
	/**
	 * Static like lastFlag; holds the step fraction used by the last completed scale step.
	 */
	public static float lastTemp = 0;
	/**
	 * Baseline size taken from the layout params in init(); zoom ratios and the snap-back check
	 * compare against it.
	 */
	private int initWidth = 0;
	private int initHeight = 0;
	private int parentWidth = 0;
	private int parentHeight = 0;
	private int downX;
	private int downY;
	private int upX;
	private int upY;
	private long downTime = 0;
	private long upTime = 0;
	private int maxMoveX = -1;
	private int maxMoveY = -1;
	/**
	 * When positive, shrinking stops at this ratio of current width to initWidth; otherwise a 100
	 * px floor applies instead.
	 */
	public double minimumZoomScale = -1;// 到最小时的倍率
	/**
	 * Growth is blocked only when this is above 1 and the width ratio already exceeds it.
	 */
	public double maximumZoomScale;// 到最大时的倍率
	/**
	 * True between a second finger going down and a finger lifting; while set, downTime is not
	 * overwritten and release skips the snap-back.
	 */
	private boolean isMultiPointer = false;
	/**
	 * Original rectangle from init(); release restores it when the view ends up smaller than its
	 * initial size.
	 */
	private int orgPositionLeft = 0;
	private int orgPositionTop = 0;
	private int orgPositionRight = 0;
	private int orgPositionBottom = 0;
	private int currentPositionLeft = 0;
	private int currentPositionRight = 0;
	private int currentPositionTop = 0;
	private int currentPositionBottom = 0;
	/**
	 * Raw screen coordinates; start_x/start_y hold the finger's offset from the view's top-left,
	 * so left = stop_x - start_x keeps that offset during a drag.
	 */
	private int preX, preY, stop_x, stop_y, start_x, start_y;

	private TranslateAnimation trans;
	/**
	 * Set by UIImageZoomView; when non-null, its jsonParserX is told whether it may intercept
	 * touches.
	 */
	public SalmonAbsoluteLayout parent;

	public ImageZoomView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public ImageZoomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public ImageZoomView(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * 
	 * @param l
	 *            Parent-relative horizontal position for the left edge.
	 * @param t
	 *            Parent-relative vertical position for the top edge.
	 * @param r
	 *            Parent-relative horizontal position for the right edge.
	 * @param b
	 *            Parent-relative vertical position for the bottom edge.
	 */
	private void setPosition(int l, int t, int r, int b) {
		currentPositionLeft = l;
		currentPositionTop = t;
		currentPositionRight = r;
		currentPositionBottom = b;
		Logger.log("ImageZoomView setPosition:" + l + " " + t + " " + r + " "
				+ b);
		// layout() moves the view at once, while the new LayoutParams keep that position on later
		// layout passes of the AbsoluteLayout parent.
		layout(currentPositionLeft, currentPositionTop, currentPositionRight,
				currentPositionBottom);
		setLayoutParams(new AbsoluteLayout.LayoutParams(r - l, b - t, l, t));
	}

	private void setScale(float temp, int flag) {
		// Children are hidden before any limit check, so they stay hidden even when the step is
		// refused.
		setChildsVisibility(View.GONE);
		if (flag == BIGGER) {
			// Uses a strict comparison, e.g. initWidth 400 and maximum 2: at width 800 (ratio 2.0)
			// it still grows to 960, and only then stops.
			if (maximumZoomScale > 1
					&& (double) (getWidth() / (double) initWidth) > maximumZoomScale) {
				return;
			}
			Logger.log("ImageZoomView Scale BIGGER:" + getLeft() + " "
					+ getTop() + " " + getRight() + " " + getBottom());
			// Each edge moves outward by temp times the current size, truncated to int, so width
			// 500 with temp 0.1 becomes 600.
			currentPositionLeft = getLeft() - (int) (getWidth() * temp);
			currentPositionTop = getTop() - (int) (getHeight() * temp);
			currentPositionRight = getRight() + (int) (getWidth() * temp);
			currentPositionBottom = getBottom() + (int) (getHeight() * temp);
			Logger.log("ImageZoomView Scale BIGGER set:" + currentPositionLeft
					+ " " + currentPositionTop + " " + currentPositionRight
					+ " " + currentPositionBottom);
			layout(currentPositionLeft, currentPositionTop,
					currentPositionRight, currentPositionBottom);
			setLayoutParams(new AbsoluteLayout.LayoutParams(
					currentPositionRight - currentPositionLeft,
					currentPositionBottom - currentPositionTop,
					currentPositionLeft, currentPositionTop));
		} else if (flag == SMALLER) {
			Logger.log("ImageZoomView Scale SMALLER:" + getLeft() + " "
					+ getWidth() + " " + getHeight() + " " + getBottom());
			if (minimumZoomScale > 0) {
				if ((double) (getWidth() / (double) initWidth) <= minimumZoomScale) {
					return;
				}
			} else {
				// Without a minimum ratio, shrinking stops once either side is under 100 px.
				if (getHeight() < 100 || getWidth() < 100) {
					return;
				}
			}
			// Each edge moves inward by temp times the size, so width 600 becomes 480.
			currentPositionLeft = getLeft() + (int) (getWidth() * temp);
			currentPositionTop = getTop() + (int) (getHeight() * temp);
			currentPositionRight = getRight() - (int) (getWidth() * temp);
			currentPositionBottom = getBottom() - (int) (getHeight() * temp);
			layout(currentPositionLeft, currentPositionTop,
					currentPositionRight, currentPositionBottom);
			setLayoutParams(new AbsoluteLayout.LayoutParams(
					currentPositionRight - currentPositionLeft,
					currentPositionBottom - currentPositionTop,
					currentPositionLeft, currentPositionTop));
			// If the step undershot the minimum ratio, each side is widened by half the gap to
			// initWidth, recentring at the initial size, e.g. width 380 of 400 gains 10 per side.
			if (minimumZoomScale > 0) {
				if (((double) (getWidth() / (double) initWidth) < minimumZoomScale)) {
					currentPositionLeft = getLeft()
							- ((initWidth - getWidth()) / 2);
					currentPositionTop = getTop()
							- ((initHeight - getHeight()) / 2);
					currentPositionRight = getRight()
							+ ((initWidth - getWidth()) / 2);
					currentPositionBottom = getBottom()
							+ ((initHeight - getHeight()) / 2);
					layout(currentPositionLeft, currentPositionTop,
							currentPositionRight, currentPositionBottom);
					setLayoutParams(new AbsoluteLayout.LayoutParams(
							currentPositionRight - currentPositionLeft,
							currentPositionBottom - currentPositionTop,
							currentPositionLeft, currentPositionTop));
				}
			}
		}
		lastFlag = flag;
		lastTemp = temp;
	}

	private float spacing(MotionEvent event) {
		// Reads pointers 0 and 1, so the event must carry at least two pointers.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	public void init(int parentWidth, int parentHeight) {
		this.parentWidth = parentWidth;
		this.parentHeight = parentHeight;
		// Casts to AbsoluteLayout.LayoutParams, so the params must already be set as that type;
		// parent width and height become the clamp bounds used on release.
		LayoutParams params = (LayoutParams) getLayoutParams();
		orgPositionLeft = params.x;
		orgPositionRight = orgPositionLeft + params.width;
		orgPositionTop = params.y;
		orgPositionBottom = orgPositionTop + params.height;
		currentPositionLeft = orgPositionLeft;
		currentPositionRight = orgPositionRight;
		currentPositionTop = orgPositionTop;
		currentPositionBottom = orgPositionBottom;
		initWidth = params.width;
		initHeight = params.height;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (parent!=null)
		{
			// Claims the gesture on every event; a drag reaching an edge hands it back.
			parent.jsonParserX.setDisallowIntercept(true);
		}
		// Handle touch events here...
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			Logger.log("ImageZoomView ACTION_DOWN mode:" + mode);
			mode = DRAG;
			stop_x = (int) event.getRawX();
			stop_y = (int) event.getRawY();
			preX = stop_x;
			preY = stop_y;
			start_x = stop_x - this.getLeft();
			start_y = stop_y - this.getTop();
			if (event.getPointerCount() == 2) {
				beforeLenght = spacing(event);
			}
			// Only the first finger's press time is kept.
			if (isMultiPointer == false) {
				downTime = System.currentTimeMillis();
			}
			downX = (int) event.getRawX();
			downY = (int) event.getRawY();
			break;
		case MotionEvent.ACTION_UP:
			Logger.log("ImageZoomView ACTION_UP mode:" + mode);
			upX = (int) event.getRawX();
			upY = (int) event.getRawY();
			upTime = System.currentTimeMillis();
			// Smaller than the initial size: snap back to the original position
			if (!isMultiPointer
					&& (getHeight() < initHeight || getWidth() < initWidth)) {
				// Restores the original rectangle and re-shows the children that setScale hid,
				// then skips edge clamping.
				setPosition(orgPositionLeft, orgPositionTop, orgPositionRight,
						orgPositionBottom);
				setChildsVisibility(View.VISIBLE);
				break;
			}
			// Vertical clamp: a gap above pulls the top to 0, and a gap below pulls the bottom to
			// parentHeight; dy keeps the old offset, e.g. top 30 gives dy 30.
			int dy = 0;
			if (getTop() > 0) {
				dy = getTop();
				setPosition(getLeft(), 0, getRight(), getHeight());
			} else if (getBottom() < parentHeight) {
				dy = getBottom() - parentHeight;
				setPosition(getLeft(), parentHeight - getHeight(), getRight(),
						parentHeight);
			}

			// The same clamp applied horizontally against 0 and parentWidth, recording dx.
			int dx = 0;
			if (getLeft() > 0) {
				dx = getLeft();
				setPosition(0, getTop(), getWidth(), getBottom());
			} else if (getRight() < parentWidth) {
				dx = getRight() - parentWidth;
				setPosition(parentWidth - getWidth(), getTop(), parentWidth,
						getBottom());
			}
			if (dx != 0 || dy != 0) {
				// Starts drawn at the old offset and slides to the new layout position over 200
				// ms, so the jump looks smooth.
				trans = new TranslateAnimation(dx, 0, dy, 0);
				trans.setDuration(200);
				startAnimation(trans);
			}
			mode = NONE;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			isMultiPointer = true;
			Logger.log("ImageZoomView ACTION_POINTER_DOWN mode:" + mode);
			// Fingers 10 px apart or closer leave the mode as DRAG.
			if (spacing(event) > 10f) {
				mode = ZOOM;
				beforeLenght = spacing(event);
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			Logger.log("ImageZoomView ACTION_POINTER_UP mode:" + mode);
			isMultiPointer = false;
			// Lifting either finger ends the gesture, and the remaining finger does not drag until
			// a new ACTION_DOWN.
			mode = NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			Logger.log("ImageZoomView ACTION_MOVE mode:" + mode);
			// A zero-length animation replaces any running settle animation, so its leftover
			// offset doesn't skew the drag.
			TranslateAnimation move = new TranslateAnimation(0, 0, 0, 0);
			move.setDuration(0);
			startAnimation(move);
			if (mode == DRAG) {
				// Zero in both coordinates is treated as "no previous point yet".
				if (preX == 0 && preY == 0) {
					preX = (int) event.getRawX();
					preY = (int) event.getRawY();
				} else {

					stop_x = (int) event.getRawX();
					stop_y = (int) event.getRawY();
					// At an edge: let the parent take the gesture
					if ((getLeft() >= 0 && stop_x > preX)) {
						if (parent!=null) {
							parent.jsonParserX.setDisallowIntercept(false);
						}
					} else if (getRight() <= parentWidth && stop_x < preX) {
						if (parent!=null) {
							parent.jsonParserX.setDisallowIntercept(false);
						}
					} else {
						preX = stop_x;
						preY = stop_y;
						setPosition(stop_x - start_x, stop_y - start_y, stop_x
								+ getWidth() - start_x, stop_y - start_y
								+ getHeight());
					}
				}
			} else if (mode == ZOOM) {
				// A step fires only with fingers over 15 px apart and a change of more than 10 px;
				// one fixed step applies whatever the change's size, and beforeLenght then moves
				// to the new spacing.
				if (spacing(event) > 15f) {
					afterLenght = spacing(event);
					float gapLenght = afterLenght - beforeLenght;
					if (gapLenght != 0 && Math.abs(gapLenght) > 10f) {
						if (gapLenght > 0) {
							// 放大
							setScale(scale, BIGGER);
						} else {
							// 缩小
							if (getWidth() > initWidth / 2
									|| getHeight() > initHeight / 2) {
								setScale(scale, SMALLER);
							}
						}
						beforeLenght = afterLenght;
					}
				}
			}
			break;
		}

		// Always consumes the event, so no touch falls through to views beneath.
		return true;
	}

	public void setChildsVisibility(int visibility) {
		// Starts at index 1, so the first child's visibility is never changed.
		for (int i = 1, j = getChildCount(); i < j; i++) {
			View view = getChildAt(i);
			view.setVisibility(visibility);
		}
	}
}
