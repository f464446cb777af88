/*
 * Accessibility for MainViewPager. It reports the view as a ViewPager, marks it scrollable when
 * the adapter has more than one page, and offers forward or backward scroll actions only where a
 * neighbouring page exists. performAccessibilityAction carries those actions out by moving
 * currentItem one step, and returns false when no move is possible.
 */
package standard.com.mediapad.view;

import android.os.Bundle;
import android.support.v4.view.AccessibilityDelegateCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

final class PagerAccessibilityDelegate extends AccessibilityDelegateCompat {
    final MainViewPager pager;

    PagerAccessibilityDelegate(MainViewPager pager) {
        this.pager = pager;
    }

    @Override
    public final void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(host, event);
        // The class name is reported as ViewPager, so accessibility services treat this as a
        // standard pager.
        event.setClassName(ViewPager.class.getName());
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setClassName(ViewPager.class.getName());
        // Scrollable only with an adapter that has at least two pages.
        info.setScrollable(pager.adapter != null && pager.adapter.getCount() > 1);
        // Scrolling forward is offered only while a next page exists, and backward only while a
        // previous page exists.
        if (pager.adapter != null && pager.currentItem >= 0 && pager.currentItem < pager.adapter.getCount() - 1) {
            info.addAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD);
        }
        if (pager.adapter != null && pager.currentItem > 0 && pager.currentItem < pager.adapter.getCount()) {
            info.addAction(AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD);
        }
    }

    public final boolean performAccessibilityAction(View host, int action, Bundle args) {
        boolean flag = true;
        // A base-class handled action returns true unchanged. Otherwise scrolling forward and
        // backward move one page, but never past either end.
        if (!new View.AccessibilityDelegate().performAccessibilityAction(host, action, args)) {
            switch (action) {
                case AccessibilityNodeInfo.ACTION_SCROLL_FORWARD:
                    if (!(pager.adapter == null || pager.currentItem < 0 || pager.currentItem >= pager.adapter.getCount() - 1)) {
                        // With 3 pages, currentItem 1 moves to 2; at 2 the condition fails and the
                        // action returns false.
                        pager.setCurrentItem(pager.currentItem + 1);
                        return flag;
                    }
                    flag = false;
                    return flag;
                case AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD:
                    if (!(pager.adapter == null || pager.currentItem <= 0 || pager.currentItem >= pager.adapter.getCount())) {
                        pager.setCurrentItem(pager.currentItem - 1);
                        return flag;
                    }
                    flag = false;
                    return flag;
                default:
                    flag = false;
                    return flag;
            }
        }
        return flag;
    }
}
