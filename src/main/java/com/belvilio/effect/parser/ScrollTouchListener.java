/*
 * Touch listener for a paged horizontal scroll panel. Each event goes to the gesture detector
 * first. The press position and time are stored in the view's tags on ACTION_DOWN. On an ACTION_UP
 * that the detector did not handle, a press held longer than 500 ms snaps the panel to a page
 * boundary.
 */
package com.belvilio.effect.parser;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.belvilio.effect.ViewIds;
import com.belvilio.effect.share.EffectConfig;
import com.belvilio.effect.view.GameHorizontalScrollView;

final class ScrollTouchListener implements android.view.View.OnTouchListener {
	private final GameHorizontalScrollView scrollPanel;
	private final int pageWidth;
	private final GestureDetector detector;
	final GameParser father;

	ScrollTouchListener(GameParser parser, GestureDetector detector,
			GameHorizontalScrollView scrollView, int pageWidth) {
		this.father = parser;
		this.detector = detector;
		this.scrollPanel = scrollView;
		this.pageWidth = pageWidth;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		float touchX = event.getX();
		long touchTime = event.getEventTime();
		// Fed before the switch, so the detector also sees the down event whose position is saved
		// below.
		boolean eventConsumed = detector.onTouchEvent(event);
		int scrollTarget;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 通过哨兵标记来过滤用户的滑动事件
			EffectConfig.swiping = false;
			v.setTag(ViewIds.downX, touchX);
			v.setTag(ViewIds.downTime, touchTime);
			break;
		case MotionEvent.ACTION_UP:
			if (!eventConsumed) {
				// Reads the values saved at ACTION_DOWN on this same view.
				float downX = (Float) v.getTag(ViewIds.downX);
				Long downTime = (Long) v.getTag(ViewIds.downTime);
				if (touchX > downX && touchTime - downTime > 500) {
					// 向右滚动
					scrollTarget = this.scrollPanel.getScrollX() / pageWidth;
					scrollPanel.smoothScrollTo(scrollTarget * pageWidth, 0);
				} else if (touchX < downX && touchTime - downTime > 500) {
					// 向左滚动
					scrollTarget = (this.scrollPanel.getScrollX() + pageWidth) / pageWidth;
					scrollPanel.smoothScrollTo(scrollTarget * pageWidth, 0);
				}
				// 手势未被识别时也消费该事件
				eventConsumed = true;
			}
			break;
		default:
			break;
		}
		// When true, the view's own onTouchEvent is skipped for this event.
		return eventConsumed;
	}
}
