/*
 * Draws a bitmap shifted up by scrollY inside a one-pixel white border. A vertical drag changes
 * scrollY in 10-pixel steps, at most one step per 10 ms, held between 0 and contentHeight minus
 * the view height. Each step also writes scrollY into the view's AbsoluteLayout y, so the view
 * moves in its parent along with the content. Touch state is kept in raw screen coordinates across
 * events.
 */
package com.belvilio.effect.parser.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;

/**
 * Bordered view that draws a bitmap and shifts it vertically while dragged.
 */
public final class ScrollBitmapView extends View {
	private Bitmap bitmap;
	Paint paint;
	/**
	 * These are the pixels of the bitmap above the top edge, since onDraw places the bitmap at y =
	 * -scrollY.
	 */
	public int scrollY;
	/**
	 * The caller must set this; scrolling down stops at contentHeight - getHeight().
	 */
	public int contentHeight;
	/**
	 * It is created on the first step with the view's current size, then reused so later steps
	 * only change y.
	 */
	AbsoluteLayout.LayoutParams layoutParams;
	float touchX;
	float touchY;
	float prevX;
	float prevY;
	long now;
	long lastMoveTime;

	public ScrollBitmapView(Context context) {
		super(context);
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStrokeWidth(1);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.WHITE);

		touchX = 0;
		touchY = 0;
		prevX = 0;
		prevY = 0;
		now = 0;
		lastMoveTime = 0;
	}

	/**
	 * Sets the bitmap to draw and redraws the view.
	 */
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (bitmap != null)
			canvas.drawBitmap(bitmap, 0, -scrollY, null);
		canvas.drawRect(new Rect(0, 0, getWidth(), getHeight()), paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			prevX = event.getRawX();
			prevY = event.getRawY();
			lastMoveTime = System.currentTimeMillis();
		}
			break;
		case MotionEvent.ACTION_MOVE: {
			touchX = event.getRawX();
			touchY = event.getRawY();
			now = System.currentTimeMillis();

			// prevX 0 means ACTION_UP ended the last gesture, so this move only records a start
			// point and does not scroll.
			if (prevX == 0) {
				prevX = touchX;
				prevY = touchY;
				lastMoveTime = now;
				break;
			}

			// A finger moving down by 50 px in one event still scrolls only 10. With contentHeight
			// 1000 and height 400, scrollY is held at 600 once it reaches it.
			if (now - lastMoveTime > 10) {
				if (prevY < touchY) {
					if (scrollY < contentHeight - getHeight())
						scrollY += 10;
					else
						scrollY = contentHeight - getHeight();

					if (layoutParams == null)
						layoutParams = new AbsoluteLayout.LayoutParams(
								getWidth(), getHeight(), 0, scrollY);
					else
						layoutParams.y = scrollY;
					setLayoutParams(layoutParams);
					invalidate();
				} else if (prevY > touchY) {
					if (scrollY > 0)
						scrollY -= 10;
					else
						scrollY = 0;

					if (layoutParams == null)
						layoutParams = new AbsoluteLayout.LayoutParams(
								getWidth(), getHeight(), 0, scrollY);
					else
						layoutParams.y = scrollY;
					setLayoutParams(layoutParams);
					invalidate();
				}
				lastMoveTime = now;

				prevX = touchX;
				prevY = touchY;
			}
		}
			break;
		case MotionEvent.ACTION_UP: {
			// forbid continious scroll
			prevX = 0;
			// prevX 0 marks the next move as a fresh start. prevY keeps the last touch Y.
			prevY = touchY;
			touchX = touchY = 0;
			break;
		}
		}
		return super.onTouchEvent(event);
	}

}
