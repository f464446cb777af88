/*
 * Turns presses on a DiffImageView into changes of its state, reading and writing the view's
 * package-private fields directly. When a press is held, the touch point is tested against the
 * view's two region polygons, and a hit sets the view's shown flag. While that flag is set, a
 * press inside a rectangle rebuilt around the close button clears the flag, advances the index and
 * reports the wrapped value to the view's Status callback. The other gesture callbacks do nothing
 * and return false. The view must have been built with its region strings, close position and
 * bitmaps for this path to work.
 */
package com.belvilio.effect.view;

import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.belvilio.effect.share.Logger;

class DiffImageGestureListener implements GestureDetector.OnGestureListener {

	/**
	 * The view whose polygons, flag, index and callback this listener reads and updates, so
	 * listener and view share one state.
	 */
	final DiffImageView diffImageView;
	
	DiffImageGestureListener(DiffImageView diffImageView){
		this.diffImageView = diffImageView;
	}
	
	
	/**
	 * This result is what GestureDetector hands back for the down event, and
	 * DiffImageView.onTouchEvent returns it unchanged.
	 */
	public boolean onDown(MotionEvent e) {
		return false;
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	public void onLongPress(MotionEvent e) {
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	/**
	 * GestureDetector calls this once a press has been held briefly without moving or lifting, so
	 * all hit logic runs here rather than on a tap.
	 */
	public void onShowPress(MotionEvent e) {
		
		
		float eventX = e.getX();
		float eventY = e.getY();
		
		Logger.debug("onShowPress:" + "X:" + eventX + "," + "Y:" + eventY);
		
		PointF hitPoint = new PointF();
		
		hitPoint.x = eventX;
		hitPoint.y = eventY;
		
		// Each test counts ray crossings against the four corners that DiffImageView built from
		// its region strings.
		boolean left = diffImageView.isPolygonContainPoint(hitPoint, diffImageView.lt);
		boolean right = diffImageView.isPolygonContainPoint(hitPoint, diffImageView.rt);
		
		Logger.debug("Is Left: " + left + ", Is Right:" + right);
		
		if ((left || right) && diffImageView.bingo == false){	// 首次点中区域，则显示出来
			diffImageView.bingo = true;
		}else if (diffImageView.bingo){	// 点中关闭按钮则切换下一图，不停循环
			
			// 要检查是否是关闭按钮
			diffImageView.closeAera[0] = new PointF(((diffImageView.getWidth() / 2) - (diffImageView.closeBtn.getWidth() / 2)),(Float.parseFloat(diffImageView.closePos[1].trim()) + (diffImageView.getHeight() / 2) - (diffImageView.closeBitmap.getHeight() / 2)));
			// The four corners from the line above to the last one trace the rectangle where
			// onDraw places closeBtn, in the order top-left, bottom-left, bottom-right, top-right.
			// For a 480x800 view, a 100x40 closeBtn, a closeBitmap 300 high and closePos[1] of
			// 200, the rectangle spans x 190 to 290 and y 450 to 490.
			diffImageView.closeAera[1] = new PointF(((diffImageView.getWidth() / 2) - (diffImageView.closeBtn.getWidth() / 2)),(Float.parseFloat(diffImageView.closePos[1].trim()) + (diffImageView.getHeight() / 2) - (diffImageView.closeBitmap.getHeight() / 2) + diffImageView.closeBtn.getHeight()));
			diffImageView.closeAera[2] = new PointF(((diffImageView.getWidth() / 2) - (diffImageView.closeBtn.getWidth() / 2) + diffImageView.closeBtn.getWidth()),Float.parseFloat(diffImageView.closePos[1].trim()) + (diffImageView.getHeight() / 2) - (diffImageView.closeBitmap.getHeight() / 2) + diffImageView.closeBtn.getHeight());
			diffImageView.closeAera[3] = new PointF(((diffImageView.getWidth() / 2) - (diffImageView.closeBtn.getWidth() / 2) + diffImageView.closeBtn.getWidth()),Float.parseFloat(diffImageView.closePos[1].trim()) + (diffImageView.getHeight() / 2) - (diffImageView.closeBitmap.getHeight() / 2));
			
			// Presses outside this rectangle leave the overlay shown and only trigger a redraw.
			if(diffImageView.isPolygonContainPoint(hitPoint, diffImageView.closeAera)){
				Logger.debug("close btn");
				
				// The field index is pre-incremented and keeps growing, and only the reported
				// value wraps. With index 2 and total 3, the field becomes 3 and change receives
				// 0. total must be non-zero for the modulo.
				diffImageView.bingo = false;
				if (diffImageView.status != null)
				diffImageView.status.change(++diffImageView.index % diffImageView.total);
			}
			
		}
		// Redraws after every press, so onDraw shows or hides the overlays according to the
		// updated flag.
		diffImageView.invalidate();	
	}

	public boolean onSingleTapUp(MotionEvent e) {
		Logger.debug("onSingleTapUp");
		return false;
	}

}
