/*
 * Scrolling has two phases. onInterceptTouchEvent watches touches headed for the content and takes
 * the gesture once a drag passes the touch slop, or a fling is still running. onTouchEvent then
 * moves the content with scrollTo, clamped to the content's size, and on release starts a Scroller
 * animation that computeScroll plays frame by frame. dispatchTouchEvent sits in front of both and
 * reports down, move and up to CommonCallback. The velocity tracker and the dragging flag are
 * shared by these steps and reset at the end of each gesture.
 */
package com.belvilio.effectX.salmon.UIScrollView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * Scroll view of UIScrollView: its one child (the content) may be wider and taller than the view,
 * and it scrolls in both directions. A drag that pushes against a horizontal edge hands the
 * gesture to the page pager (releaseViewPagerLock); any other drag keeps the pager locked. With
 * paging enabled a release snaps to whole view widths and heights; otherwise it flings. While the
 * touch lock is set, touches neither scroll nor reach the content.
 */
public class SalmonScrollView extends FrameLayout {

	/**
	 * Hooks for the owner: the touch phases, taps, the scroll position, and whether the page pager
	 * may take the current drag.
	 */
	public interface CommonCallback {
		public void onTouchDown();

		public void onTouch();

		public void onTouchMove(float xDistance, float yDistance);

		public void onTouchUp();

		/**
		 * x and y are content coordinates, the touch point plus the scroll offset; fromInside
		 * tells whether the up landed within this view.
		 */
		public void onTouchUp(int x, int y, boolean fromInside, boolean isConsideredClick,
				boolean isConsideredDoubleTap);

		public void onSingleTapUp();

		public void onDoubleTap();

		public void onScrollChanged(float l, float t);

		public void releaseViewPagerLock();

		public void retainViewPagerLock();
	}

	/**
	 * Optional: every call site checks for null.
	 */
	private CommonCallback commonCallback;
	private boolean touchLock = false;
	private boolean pagingEnabled = false;
	private Scroller scroller;
	private VelocityTracker velocityTracker;
	private GestureDetector gestureDetector;
	/**
	 * How far, in pixels, a finger must move before a touch counts as a drag.
	 */
	private int touchSlop;
	private int minFlingVelocity;
	/**
	 * downX and downY mark where the gesture started, lastX and lastY the previous event, all in
	 * view coordinates.
	 */
	private float downX, downY, lastX, lastY;
	/**
	 * Set once the slop is passed, or when a touch stops a running fling, and cleared in
	 * dispatchTouchEvent on up or cancel. It decides both interception and whether an up counts as
	 * a click.
	 */
	private boolean dragging = false;
	/**
	 * Event time of the last click-up, or 0, used for the double-tap check.
	 */
	private long lastUpTime = 0;

	public SalmonScrollView(Context context) {
		super(context);
		init(context);
	}

	public SalmonScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		scroller = new Scroller(context);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
		minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
		// Only taps are taken from this detector; returning false does not stop the event from
		// being dispatched.
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				if (commonCallback != null) {
					commonCallback.onSingleTapUp();
				}
				return false;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				if (commonCallback != null) {
					commonCallback.onDoubleTap();
				}
				return false;
			}
		});
	}

	public void setCommonCallback(CommonCallback commonCallback) {
		this.commonCallback = commonCallback;
	}

	public void setTouchLock(boolean touchLock) {
		this.touchLock = touchLock;
	}

	/**
	 * The content never follows the finger past its edges: UIScrollView, the only caller, passes
	 * false.
	 */
	public void setFlexible(boolean flexible) {
	}

	public void setPagingEnabled(boolean pagingEnabled) {
		this.pagingEnabled = pagingEnabled;
	}

	/**
	 * The content keeps its own size (or wraps its content) instead of being fitted to this view.
	 */
	@Override
	protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed,
			int parentHeightMeasureSpec, int heightUsed) {
		// A width or height of zero or more is used exactly; MATCH_PARENT and WRAP_CONTENT, which
		// are negative, become UNSPECIFIED, so the content can grow past this view in both
		// directions. Margins are ignored.
		ViewGroup.LayoutParams lp = child.getLayoutParams();
		child.measure(childSpec(lp.width), childSpec(lp.height));
	}

	private static int childSpec(int size) {
		return size >= 0 ? MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
	}

	private int maxScrollX() {
		// Farthest scroll: content 1200 wide in a 400-wide view gives 800, and content smaller
		// than the view gives 0.
		return getChildCount() == 0 ? 0 : Math.max(0, getChildAt(0).getWidth() - getWidth());
	}

	private int maxScrollY() {
		return getChildCount() == 0 ? 0 : Math.max(0, getChildAt(0).getHeight() - getHeight());
	}

	/**
	 * The callbacks hear every touch, also those a child of the content handles.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Returning true claims the event, so nothing inside this view gets it either.
		if (touchLock) {
			return true;
		}
		int action = ev.getAction() & MotionEvent.ACTION_MASK;
		if (commonCallback != null) {
			if (action == MotionEvent.ACTION_DOWN) {
				commonCallback.onTouchDown();
				commonCallback.onTouch();
			} else if (action == MotionEvent.ACTION_MOVE) {
				commonCallback.onTouch();
			}
		}
		// The detector sees every event, even those a child consumes, so taps on the content are
		// still reported.
		gestureDetector.onTouchEvent(ev);
		// Runs interception and onTouchEvent before the up handling below, which reads the
		// dragging flag they set.
		boolean handled = super.dispatchTouchEvent(ev);
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			float x = ev.getX();
			float y = ev.getY();
			boolean inside = x >= 0 && y >= 0 && x < getWidth() && y < getHeight();
			// An up after a drag is not a click, and a cancel never is.
			boolean click = action == MotionEvent.ACTION_UP && !dragging;
			long now = ev.getEventTime();
			// Two click-ups within the double-tap timeout count as a double tap: with a 300 ms
			// timeout, ups at 1000 ms and 1200 ms pair up.
			boolean doubleTap = click && now - lastUpTime < ViewConfiguration.getDoubleTapTimeout();
			// A non-click resets the time, so a drag between two taps breaks the pair.
			lastUpTime = click ? now : 0;
			// Ends the gesture for both the intercept check and the click check.
			dragging = false;
			if (commonCallback != null) {
				commonCallback.onTouchUp();
				if (action == MotionEvent.ACTION_UP) {
					commonCallback.onTouchUp((int) x + getScrollX(), (int) y + getScrollY(), inside, click,
							doubleTap);
				}
			}
		}
		return handled;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = ev.getX();
			downY = lastY = ev.getY();
			// A touch that lands on a running fling counts as a drag at once, so the fling stops
			// and the tap never reaches the content.
			dragging = !scroller.isFinished();
			scroller.abortAnimation();
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(ev.getX() - downX) > touchSlop || Math.abs(ev.getY() - downY) > touchSlop) {
				dragging = true;
			}
			break;
		}
		// Returning true takes the rest of the gesture from the child, which then gets
		// ACTION_CANCEL.
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Obtained on demand and recycled at the end of each gesture.
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		float x = ev.getX();
		float y = ev.getY();
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = x;
			downY = lastY = y;
			scroller.abortAnimation();
			break;
		case MotionEvent.ACTION_MOVE:
			// These are scroll deltas: a finger moving 10 pixels right gives dx -10, so scrollX
			// drops by 10 and earlier content comes into view.
			int dx = (int) (lastX - x);
			int dy = (int) (lastY - y);
			lastX = x;
			lastY = y;
			if (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop) {
				dragging = true;
			}
			// Dragging further against the left or right edge gives the gesture to the pager.
			boolean horizontal = Math.abs(x - downX) > Math.abs(y - downY);
			// On a mostly horizontal move, the pager is released when the finger moves right at
			// scrollX 0, or left at the far edge: with content 800 wide in a 400-wide view,
			// scrollX 400 and dx 5 release it.
			if (horizontal && ((dx < 0 && getScrollX() <= 0) || (dx > 0 && getScrollX() >= maxScrollX()))) {
				if (commonCallback != null) {
					commonCallback.releaseViewPagerLock();
				}
			} else if (commonCallback != null) {
				// Any other move, including a vertical one at an edge, keeps the pager locked.
				commonCallback.retainViewPagerLock();
			}
			// Clamping means a drag never scrolls past an edge.
			scrollTo(clamp(getScrollX() + dx, maxScrollX()), clamp(getScrollY() + dy, maxScrollY()));
			if (commonCallback != null) {
				// Passes the total offset from the down point, not the step since the last event.
				commonCallback.onTouchMove(x - downX, y - downY);
			}
			break;
		case MotionEvent.ACTION_UP:
			// Velocity in pixels per second.
			velocityTracker.computeCurrentVelocity(1000);
			release((int) velocityTracker.getXVelocity(), (int) velocityTracker.getYVelocity());
			recycleTracker();
			break;
		case MotionEvent.ACTION_CANCEL:
			// A cancel settles without any fling velocity.
			release(0, 0);
			recycleTracker();
			break;
		}
		return true;
	}

	private void recycleTracker() {
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}

	private static int clamp(int value, int max) {
		// clamp(-20, 800) gives 0, and clamp(900, 800) gives 800.
		return value < 0 ? 0 : (value > max ? max : value);
	}

	/**
	 * Springs back inside the edges, snaps to a page or flings, depending on the settings.
	 */
	private void release(int vx, int vy) {
		int sx = getScrollX();
		int sy = getScrollY();
		if (pagingEnabled && getWidth() > 0 && getHeight() > 0) {
			// Nearest page by rounding: scrollX 250 in a 400-wide view gives page 1.
			int pageX = Math.round((float) sx / getWidth());
			int pageY = Math.round((float) sy / getHeight());
			if (Math.abs(vx) > minFlingVelocity) {
				// A fast fling chooses the page in its direction instead: moving left (vx < 0)
				// rounds up, moving right rounds down, so scrollX 100 with vx -2000 goes to page
				// 1.
				pageX = vx < 0 ? (int) Math.ceil((float) sx / getWidth()) : (int) Math.floor((float) sx / getWidth());
			}
			if (Math.abs(vy) > minFlingVelocity) {
				pageY = vy < 0 ? (int) Math.ceil((float) sy / getHeight()) : (int) Math.floor((float) sy / getHeight());
			}
			// Clamped so the last page does not scroll past the content: content 1000 wide in a
			// 400-wide view limits tx to 600.
			int tx = clamp(pageX * getWidth(), maxScrollX());
			int ty = clamp(pageY * getHeight(), maxScrollY());
			scroller.startScroll(sx, sy, tx - sx, ty - sy, 300);
		} else if (sx < 0 || sy < 0 || sx > maxScrollX() || sy > maxScrollY()) {
			// Springs back inside the edges in 300 ms when the offset lies outside them.
			scroller.startScroll(sx, sy, clamp(sx, maxScrollX()) - sx, clamp(sy, maxScrollY()) - sy, 300);
		} else {
			// Velocity is negated because a finger moving right scrolls toward smaller offsets;
			// the fling stops at the content's edges.
			scroller.fling(sx, sy, -vx, -vy, 0, maxScrollX(), 0, maxScrollY());
		}
		// The redraw drives computeScroll, which plays the animation just started.
		invalidate();
	}

	@Override
	public void computeScroll() {
		// Each frame moves to the Scroller's position and asks for another frame until the
		// animation ends.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Reports every change, including those made by the scroll animation.
		if (commonCallback != null) {
			commonCallback.onScrollChanged(l, t);
		}
	}
}
