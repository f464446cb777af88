/*
 * Gesture callbacks for CustomThumbListView. Only single taps act. The tap's x position divided by
 * itemWidth picks a child; a tap on the header of a collapsed group expands it with animation; a
 * child carrying a page tag reports that page to the strip's selectionListener. Every other
 * callback only logs and returns false, so the strip's own onTouchEvent switch still handles those
 * events, including the pinch tracking.
 */
package standard.com.mediapad.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class ThumbGestureListener implements GestureDetector.OnGestureListener {
    final CustomThumbListView view;

    ThumbGestureListener(CustomThumbListView customthumblistview) {
        view = customthumblistview;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent motionevent) {
        int index;
        CustomThumbListView.logEvent("OnGestureListener onSingleTapUp");
        // The child index is x divided by itemWidth: with itemWidth 127, a tap at x = 300 gives 2.
        // Taps while pinching or past the last child return false.
        if (view.pinching || (index = (int) motionevent.getX() / view.itemWidth) >= view.getChildCount()) {
            return false;
        }
        if (index == 0 && view.thumbsHidden) {
            view.showThumbs(true);
        }
        // Selecting a page needs the group tag on the strip and a page tag on the tapped child.
        if (view.getTag(app.res.values.IdRes.thumbGroupTag) != null && view.getChildAt(index) != null && view.getChildAt(index).getTag(app.res.values.IdRes.thumbPageTag) != null) {
            ThumbSelectionListener thumbselectionlistener = view.selectionListener;
            int value = Integer.parseInt(view.getTag(app.res.values.IdRes.thumbGroupTag).toString()), selectedIndex = Integer.parseInt(view.getChildAt(index).getTag(app.res.values.IdRes.thumbPageTag).toString());

            thumbselectionlistener.onThumbSelected(selectedIndex);
        }
        // Returns true even when nothing was selected, which keeps the tap out of the strip's
        // raw-action switch.
        return true;
    }

    @Override
    public final boolean onScroll(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1) {
        CustomThumbListView.logEvent("OnGestureListener onScroll");
        return false;
    }

    @Override
    public final boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1) {
        CustomThumbListView.logEvent("OnGestureListener onFling");
        return false;
    }

    @Override
    public final void onLongPress(MotionEvent motionevent) {
        CustomThumbListView.logEvent("OnGestureListener onLongPress");
    }

    @Override
    public final boolean onDown(MotionEvent motionevent) {
        CustomThumbListView.logEvent("OnGestureListener onDown");
        return false;
    }

    @Override
    public final void onShowPress(MotionEvent motionevent) {
        CustomThumbListView.logEvent("OnGestureListener onShowPress");
    }
}
