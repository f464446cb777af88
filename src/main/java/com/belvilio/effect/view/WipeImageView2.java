/*
 * A scratch-off image view: init loads a brush and a cover bitmap and traces the brush outline
 * into points, then each qualifying touch stores its position, picks a "previous" view by tag and
 * invalidates. onDraw paints the cover, adds a brush-shaped outline at the touch point to a
 * growing clip path and paints the previous view's background bitmap inside that clip. compute
 * keeps a union rectangle of stamped areas; once enough is covered it resets, sets
 * EffectConfig.unlocked from isUnLock and removes the view from its parent. Path setters and
 * setParent must precede init, and init must precede any touch.
 */
package com.belvilio.effect.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.belvilio.effect.share.BitmapLoader;
import com.belvilio.effect.share.EffectConfig;

import java.util.ArrayList;
import java.util.List;

public class WipeImageView2 extends ImageView {

	private Bitmap bitmapHidden;

	private Bitmap bitmapWipe;

	private Bitmap brush;

	private String brushPath;

	private String hiddenPath;

	private View prev;

	private String wipePath;

	/**
	 * Coverage factor: the view is removed once the uncovered area is at most rate * 0.2 of the
	 * cover area; e.g. 100x100 cover with rate 1 ends when 8000 px are inside the union.
	 */
	private double rate;

	/**
	 * Last touch position in view coordinates; a zero in either coordinate makes doDraw skip
	 * clipping.
	 */
	private int x;

	private int y;
	/**
	 * 是否需要锁
	 */
	private boolean isLock = false;
	/**
	 * 是否需要解锁
	 */
	private boolean isUnLock = false;

	private int pixels_width;

	private int pixels_height;

	private int[] pixels = null;
	/**
	 * Brush outline points as offsets from the brush's top-left corner, in path order;
	 * makeBrushPath needs at least one.
	 */
	private List list = new ArrayList();
	/**
	 * Accumulated clip path of every stamp since init or the last reset.
	 */
	private Path mPath = null;
	private RectF r = null;
	/**
	 * Bounding union of all stamp rectangles, used as the wiped-area estimate, so gaps inside it
	 * count as wiped.
	 */
	private RectF total = new RectF();
	private ViewGroup parent;

	public WipeImageView2(Context context) {
		super(context);

	}

	public WipeImageView2(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public WipeImageView2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	public void setBrushPath(String brushPath) {
		this.brushPath = brushPath;
	}

	public void setWipePath(String wipePath) {
		this.wipePath = wipePath;
	}

	public void setHiddenPath(String hiddenPath) {
		this.hiddenPath = hiddenPath;
	}

	public void setParent(ViewGroup parent) {
		this.parent = parent;

	}

	private void compute() {
		// Integer halving: a 31-pixel brush gives 15 on each side, so the rectangle is one pixel
		// narrower than the brush.
		float left = x - pixels_width / 2;
		float top = y - pixels_height / 2;
		float right = x + pixels_width / 2;
		float bottom = y + pixels_height / 2;
		r = new RectF(left, top, right, bottom);
		total.union(r);
		// 剩余的面积
		if ((bitmapWipe.getWidth() * bitmapWipe.getHeight()
				- (total.width() * total.height())) <= rate
				* (bitmapWipe.getWidth() * bitmapWipe.getHeight()) * 0.2) {
			mPath.reset();
			total.setEmpty();
			x = 0;
			y = 0;
			list.clear();
			// When the threshold is reached, isUnLock alone decides the unlock result.
			if (isUnLock) {
				EffectConfig.unlocked = true;
			} else {
				EffectConfig.unlocked = false;
			}
			parent.removeView(this);
		}
	}

	/**
	 * The clip stays on the canvas for the rest of this draw, so the hidden bitmap shows only
	 * inside all accumulated stamps.
	 */
	private void drawClip(Canvas canvas) {
		Path mPath2 = new Path();
		makeBrushPath(mPath2);
		mPath.addPath(mPath2);
		canvas.clipPath(mPath);
	}

	/**
	 * With no brush loaded the list stays empty and doDraw never clips or reveals anything.
	 */
	private void initBrush() {
		if (brush != null) {
			pixels_width = brush.getWidth();
			pixels_height = brush.getHeight();
			pixels = new int[pixels_width * pixels_height];
			brush.getPixels(pixels, 0, pixels_width, 0, 0, pixels_width,
					pixels_height);

			// 从上往下，从左往右
			for (int y = 0; y < pixels_height; y++) {
				for (int x = 0; x < pixels_width; x++) {
					// 每行只取第一个透明的像素
					int alpha = pixels[y * pixels_width + x] >> 24 & 0xff;
					if (alpha != 0) {
						continue;
					}

					Point point = new Point();
					// Row index goes into x and column into y; makeBrushPath uses them exactly as
					// stored.
					point.x = y;
					point.y = x;
					list.add(point);
					break;
				}
			}
			// 从下往上，从右往左
			for (int y = pixels_height - 1; y > 0; y--) {
				for (int x = pixels_width - 1; x > 0; x--) {
					// 每行只取第一个透明的像素
					int alpha = pixels[y * pixels_width + x] >> 24 & 0xff;
					if (alpha != 0) {
						continue;
					}

					Point point = new Point();
					point.x = y;
					point.y = x;
					list.add(point);
					break;
				}
			}
		}
		Log.e("list.size", "" + list.size());

	}

	/**
	 * Shifts each outline offset by the touch point minus half the brush size, centring the stamp
	 * on the touch.
	 */
	private void makeBrushPath(Path mPath2) {

		mPath2.moveTo(x - pixels_width / 2 + ((Point) (list.get(0))).x, y
				- pixels_height / 2 + ((Point) (list.get(0))).y);
		for (int i = 1; i < list.size(); i++) {
			Point p = (Point) list.get(i);
			mPath2.lineTo(x - pixels_width / 2 + p.x, y - pixels_height / 2
					+ p.y);
		}
		mPath2.close();
	}

	public void doDraw(Canvas canvas) {
		// bitmapWipe在底下的，用来擦
		if (bitmapWipe != null) {
			canvas.drawBitmap(bitmapWipe, 0, 0, null);
			// Hidden content is drawn only after the clip is set, so it appears only within wiped
			// stamps.
			if (x != 0 && y != 0 && !list.isEmpty()) {
				drawClip(canvas);
				compute();
				Log.e("prev", prev.toString());
				// The background must be a BitmapDrawable or the cast throws.
				if (prev != null && prev.getBackground() != null) {
					Log.e("prev bg", "" + prev.getBackground());
					bitmapHidden = ((BitmapDrawable) prev.getBackground())
							.getBitmap();
					canvas.drawBitmap(bitmapHidden, 0, 0, null);
				}
			}
		}

	}

	public String getBrushPath() {
		return brushPath;
	}

	public String getHiddenPath() {
		return hiddenPath;
	}

	public String getWipePath() {
		return wipePath;
	}

	/**
	 * Load failures are only logged, leaving the bitmap null; mPath is created here, so drawing a
	 * stamp before init fails.
	 */
	public void init() {
		try {
			brush = BitmapLoader.loadBitmap(brushPath);
			bitmapWipe = BitmapLoader.loadBitmap(wipePath);
		} catch (Exception e) {
			Log.e("error", e.getMessage());
		}
		initBrush();
		mPath = new Path();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		doDraw(canvas);
	}

	/**
	 * Set by a single tap and not cleared in this class.
	 */
	boolean isClick = false;
	GestureDetector detector = new GestureDetector(new GestureDetector.OnGestureListener() {

		@Override
		public boolean onDown(MotionEvent e) {
			return false;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {

		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			return false;
		}

		@Override
		public void onShowPress(MotionEvent e) {

		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			isClick = true;
			return true;
		}

	});

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean detectResult = detector.onTouchEvent(event);
		// Reads as (not UP and isClick) or detectResult: the first tap fires on its UP, after
		// which isClick stays true and every DOWN or MOVE fires.
		if (event.getAction() != MotionEvent.ACTION_UP && isClick || detectResult) {
			if(isLock){
				EffectConfig.unlocked = false; 
			}else{
				EffectConfig.unlocked = true; 
			}
			// 标签形如 brother_indexN，用来找前一个兄弟视图
			String zindex = (String) getTag();
			System.out.println("----" + zindex);
			// Tag "brother_index3" gives 3 and looks up "brother_index2"; no tag or no prefix
			// means 0, and a non-numeric remainder makes parseInt throw.
			if (zindex != null && zindex.indexOf("brother_index") != -1) {
				zindex = zindex.replace("brother_index", "");
			} else {
				zindex = "0";
			}
			int zuder = Integer.parseInt(zindex);
			if (zuder > 0) {
				prev = parent.findViewWithTag("brother_index" + (zuder - 1));
				// A missing or ImageButton sibling falls back to the parent.
				if (prev == null || (prev instanceof ImageButton)) {
					prev = parent;
				}
			} else {
				prev = parent;
			}
			x = (int) event.getX();
			y = (int) event.getY();
			invalidate();
		}
		// Always consuming the event keeps later events of the gesture coming to this view.
		return true;
	}

	public void setRate(double scale) {
		this.rate = scale;
	}

	public void setLock(boolean isLock) {
		this.isLock = isLock;
	}

	public void setUnLock(boolean isUnLock) {
		this.isUnLock = isUnLock;
	}

	public boolean isLock() {
		return isLock;
	}

	public boolean isUnLock() {
		return isUnLock;
	}

}
