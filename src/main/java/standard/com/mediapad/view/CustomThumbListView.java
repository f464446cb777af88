/*
 * A horizontal strip for one thumb group. Child 0 is the group's header and children 1 onward are
 * thumbs that slide in to expand or slide out to collapse. Touches go first to
 * ThumbGestureListener: a tap on the header expands the group, and a tap on a tagged child reports
 * its page to selectionListener. A two-finger pinch-in, seen in onTouchEvent, collapses the group.
 * thumbsHidden and pinching are shared with the gesture and animation listeners. showThumbs and
 * hideThumbs need selectionListener set and the thumbGroupTag holding a numeric string.
 */
package standard.com.mediapad.view;

import android.view.View;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import standard.com.mediapad.download2.DensityUtil;
import standard.com.mediapad.download2.Logger;
import standard.com.mediapad.ui.BaseAct;

public class CustomThumbListView extends LinearLayout {
    /**
     * Starts true. It is cleared directly by non-animated showThumbs, or by ThumbSlideInListener
     * when a slide-in ends.
     */
    boolean thumbsHidden = true;
    /**
     * True from a second finger going down until a finger lifts; taps are ignored while it is set.
     */
    boolean pinching = false;
    Handler handler = new Handler();
    ThumbSelectionListener selectionListener;
    private float pinchStartDistance;
    private float pinchDistance;
    private boolean highlighted = false;
    /**
     * Gap in dp above the drawn background.
     */
    private int topOffsetDp = 10;
    Paint bgPaint = new Paint();
    Paint selectedPaint;
    private GestureDetector gestureDetector;
    private GestureDetector.OnGestureListener gestureListener;
    /**
     * Time of the last pinch collapse, used to allow at most one every 500 ms.
     */
    private long lastSlideTime;
    /**
     * Width per child. Taps use it to map x to a child index, and the slide animations use it for
     * their offsets.
     */
    int itemWidth;
    int itemOffset;
    /**
     * Set only by the (Context, int) constructor; the XML constructors leave it at 0.
     */
    private float density;

    /**
     * Returns -1 with fewer than two pointers, otherwise the distance between the first two:
     * pointers at (0,0) and (30,40) give 50.
     */
    private static float measurePinchDistance(MotionEvent motionEvent) {
        float distance = -1f;
        if (motionEvent.getPointerCount() >= 2) {
            float firstX = motionEvent.getX(0) - motionEvent.getX(1);
            float firstY = motionEvent.getY(0) - motionEvent.getY(1);
            distance = FloatMath.sqrt(firstX * firstX + firstY * firstY);
        }
        return distance;
    }

    static void logEvent(String message) {
        Logger.logInfo("showMessage: " + message);
    }

    public CustomThumbListView(Context context, int mode) {
        super(context);
        bgPaint.setAntiAlias(true);
        bgPaint.setColor(Color.argb(255, 40, 40, 40));
        bgPaint.setStyle(Paint.Style.FILL);
        selectedPaint = new Paint();
        selectedPaint.setAntiAlias(true);
        selectedPaint.setColor(Color.argb(255, 1, 153, 220));
        selectedPaint.setStyle(Paint.Style.FILL);
        gestureListener = new ThumbGestureListener(this);
        lastSlideTime = 0l;
        // The context must be a BaseAct, or this cast throws.
        density = ((BaseAct) context).scale;
        gestureDetector = new GestureDetector(context, gestureListener);
        // Mode 2 uses wider items, 154/134 dp; every other mode uses 127/117 dp.
        if (mode == 2) {
            itemWidth = DensityUtil.scale(154, density);
            itemOffset = DensityUtil.scale( 134, density);
        } else {
            itemWidth = DensityUtil.scale( 127, density);
            itemOffset = DensityUtil.scale( 117, density);
        }
    }

    public CustomThumbListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bgPaint.setAntiAlias(true);
        bgPaint.setColor(Color.argb(255, 40, 40, 40));
        bgPaint.setStyle(Paint.Style.FILL);
        selectedPaint = new Paint();
        selectedPaint.setAntiAlias(true);
        selectedPaint.setColor(Color.argb(255, 1, 153, 220));
        selectedPaint.setStyle(Paint.Style.FILL);
        gestureListener = new ThumbGestureListener(this);
        gestureDetector = new GestureDetector(context, gestureListener);
        lastSlideTime = 0l;
    }

    public CustomThumbListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        bgPaint.setAntiAlias(true);
        bgPaint.setColor(Color.argb(255, 40, 40, 40));
        bgPaint.setStyle(Paint.Style.FILL);
        selectedPaint = new Paint();
        selectedPaint.setAntiAlias(true);
        selectedPaint.setColor(Color.argb(255, 1, 153, 220));
        selectedPaint.setStyle(Paint.Style.FILL);
        gestureListener = new ThumbGestureListener(this);
        gestureDetector = new GestureDetector(context, gestureListener);
        lastSlideTime = 0l;
    }

    public final void setSelectionListener(ThumbSelectionListener thumbSelectionListener) {
        selectionListener = thumbSelectionListener;
    }

    public final void setHighlighted(boolean hi) {
        highlighted = hi;
        invalidate();
    }

    public final boolean isThumbsHidden() {
        return thumbsHidden;
    }

    public final void setThumbsHidden(boolean thumbsHidden2) {
        thumbsHidden = thumbsHidden2;
    }

    public final void showThumbs(boolean animate) {
        // Does nothing if already shown or if there is only the header child.
        if (!thumbsHidden || getChildCount() <= 1) {
            return;
        }
        int childCount = getChildCount();

        if (animate) {
            long duration;
            // 50 ms per thumb, capped at 500 ms: 5 thumbs give 250 ms, and 12 give 500 ms.
            duration = ((long) ((childCount - 1) * 50)) <= 500l ? (long) ((childCount - 1) * 50) : 500;
            for (int i = 1; i < childCount; i++) {
                ThumbSlideInAnimation anim = new ThumbSlideInAnimation(this, i, childCount);

                Logger.logInfo("width :" + i + " " + getChildAt(i).getWidth() + "  this:" + getWidth());
                anim.setDuration(duration);
                getChildAt(i).startAnimation(anim);
                // Visibility is set at once so the slide shows; thumbsHidden is cleared only when
                // the animation ends.
                getChildAt(i).setVisibility(View.VISIBLE);
            }
            // the group index tag is parsed but its value is not used
            Integer.parseInt(getTag(app.res.values.IdRes.thumbGroupTag).toString());
            selectionListener.onThumbsShown(this);
            return;
        }
        // The non-animated path shows the thumbs and clears thumbsHidden immediately.
        for (int j = 1; j < childCount; j++) {
            getChildAt(j).setVisibility(View.VISIBLE);
            thumbsHidden = false;
        }
        Integer.parseInt(getTag(app.res.values.IdRes.thumbGroupTag).toString());
        selectionListener.onThumbsShown(this);
    }

    private void hideThumbs() {
        if (thumbsHidden || getChildCount() <= 1) {
            return;
        }
        int childCount = getChildCount();
        // Same duration rule as showThumbs.
        long duration = ((childCount - 1) * 50) <= 500 ? (childCount - 1) * 50 : 500;
        for (int i = 1; i < childCount; i++) {
            ThumbSlideOutAnimation anim = new ThumbSlideOutAnimation(this, i, childCount);
            Logger.logInfo("width :" + i + " " + getChildAt(i).getWidth() + "  this:" + getWidth());
            anim.setDuration(duration);
            getChildAt(i).startAnimation(anim);
        }
        Integer.parseInt(getTag(app.res.values.IdRes.thumbGroupTag).toString());
        selectionListener.onThumbsHidden();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // The background starts topOffsetDp below the top and fills the rest of the view.
        RectF rect = new RectF(0.0f, DensityUtil.scale(topOffsetDp, density), width, height);

        if (highlighted) {
            canvas.drawRect(rect, selectedPaint);
        } else {
            canvas.drawRect(rect, bgPaint);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionevent) {
        // Never intercepts, so children get touches first.
        return false;
    }


    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        int action = motionEvent.getAction();

        // The raw-action switch runs only when the gesture detector did not consume the event, for
        // example a handled single tap.
        if (!gestureDetector.onTouchEvent(motionEvent)) {
            // ACTION_MASK strips the pointer index, so second-finger down and up match their
            // cases.
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    pinching = false;
                    logEvent("ACTION_DOWN: " + thumbsHidden);
                    break;
                case MotionEvent.ACTION_UP:
                    logEvent("ACTION_UP " + thumbsHidden);
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    pinching = true;
                    pinchStartDistance = measurePinchDistance(motionEvent);
                    logEvent("ACTION_POINTER_DOWN");
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    pinching = false;
                    logEvent("ACTION_POINTER_UP");
                    break;
                case MotionEvent.ACTION_MOVE:
                    // pinching in collapses the thumbs, at most once every 500 ms
                    if (pinching) {
                        pinchDistance = measurePinchDistance(motionEvent);
                        // A pinch counts once the fingers have come more than 10 px closer: a
                        // start of 200 and a current distance of 185 differ by 15, which collapses
                        // the group.
                        if (pinchStartDistance - pinchDistance > 10.0f) {
                            long currentTime = System.currentTimeMillis();

                            if (currentTime - lastSlideTime > 500l) {
                                lastSlideTime = currentTime;
                                logEvent("START IN");
                                if (!thumbsHidden) {
                                    hideThumbs();
                                }
                            }
                        }
                    }
                    logEvent("ACTION_MOVE");
                    break;
            }
        }
        // The base handler runs for every event, whatever happened above.
        return super.onTouchEvent(motionEvent);
    }
}
