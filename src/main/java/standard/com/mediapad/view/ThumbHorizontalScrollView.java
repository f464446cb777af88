/*
 * A HorizontalScrollView whose touch overrides simply defer to the base class. After base
 * handling, onScrollChanged checks scrollListener, which starts null, and only reads it when it is
 * non-null.
 */
package standard.com.mediapad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import standard.com.mediapad.orientation.SensorTag;

public class ThumbHorizontalScrollView extends HorizontalScrollView {
	private SensorTag scrollListener = null;

	public ThumbHorizontalScrollView(Context context) {
		super(context);
	}

	public ThumbHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ThumbHorizontalScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return super.onTouchEvent(ev);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollListener != null) {
			SensorTag listener = scrollListener;
		}
	}
}
