/*
 * A layout that feeds every touch to a gesture detector without changing how touches are routed. A
 * long press goes to AdLongPressListener, which starts the pulse animation endlessly and shows a
 * confirm dialog. The dialog's two buttons reach AdHideConfirmListener and AdHideCancelListener,
 * which reset the pulse to end after one more run; confirm also calls hideListener if one is set.
 */
package standard.com.mediapad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsoluteLayout;

public class AdAbsoluteLayout extends AbsoluteLayout {
    /**
     * Shared with the long-press and dialog listeners, which change its repeat count and restart
     * it on this layout.
     */
    Animation pulseAnimation;
    AdHideListener hideListener;
    private GestureDetector gestureDetector;

    public AdAbsoluteLayout(Context context) {
        super(context);
        gestureDetector = new GestureDetector(new AdLongPressListener(this, context));
        pulseAnimation = AnimationUtils.loadAnimation(context, app.res.values.AnimRes.adPulse);
    }

    public AdAbsoluteLayout(Context context, AttributeSet set) {
        super(context, set);
        gestureDetector = new GestureDetector(new AdLongPressListener(this, context));
        pulseAnimation = AnimationUtils.loadAnimation(context, app.res.values.AnimRes.adPulse);
    }

    public AdAbsoluteLayout(Context context, AttributeSet set, int i) {
        super(context, set, i);
        gestureDetector = new GestureDetector(new AdLongPressListener(this, context));
        pulseAnimation = AnimationUtils.loadAnimation(context, app.res.values.AnimRes.adPulse);
    }

    public final void setHideListener(AdHideListener adHideListener) {
        hideListener = adHideListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionevent) {
        // The detector sees each event heading for the children, but the return value is the base
        // class's, so interception behaves as usual.
        gestureDetector.onTouchEvent(motionevent);
        return super.onInterceptTouchEvent(motionevent);
    }
}
