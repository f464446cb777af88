package standard.com.mediapad.view;

import android.os.Bundle;
import android.support.v4.view.AccessibilityDelegateCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

/**
 * Presents MainViewPager to accessibility services as a ViewPager. It offers one-page forward and
 * backward moves within bounds.
 */
final class PagerAccessibilityDelegate extends AccessibilityDelegateCompat {
    final MainViewPager pager;

    PagerAccessibilityDelegate(MainViewPager pager2) {
        pager = pager2;
    }

    @Override
    public final void onInitializeAccessibilityEvent(View arg0, AccessibilityEvent arg1) {
        super.onInitializeAccessibilityEvent(arg0, arg1);
        arg1.setClassName(ViewPager.class.getName());
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View arg0, AccessibilityNodeInfoCompat arg1) {
        super.onInitializeAccessibilityNodeInfo(arg0, arg1);
        arg1.setClassName(ViewPager.class.getName());
        // The pager counts as scrollable only when its adapter holds more than one page.
        arg1.setScrollable(pager.adapter != null && pager.adapter.getCount() > 1);
        // Action 4096 is offered only while a next page exists. Action 8192 is offered only while
        // a previous page exists.
        if (pager.adapter != null && pager.currentItem >= 0 && pager.currentItem < pager.adapter.getCount() - 1) {
            arg1.addAction(4096);
        }
        if (pager.adapter != null && pager.currentItem > 0 && pager.currentItem < pager.adapter.getCount()) {
            arg1.addAction(8192);
        }
    }

    public final boolean performAccessibilityAction(View arg0, int arg1, Bundle arg2) {
        boolean flag = true;
        // A base-class handled action returns true unchanged. Otherwise 4096 and 8192 move one
        // page, but never past either end.
        if (!new View.AccessibilityDelegate().performAccessibilityAction(arg0, arg1, arg2)) {
            switch (arg1) {
                case 4096:
                    if (!(pager.adapter == null || pager.currentItem < 0 || pager.currentItem >= pager.adapter.getCount() - 1)) {
                        pager.setCurrentItem(pager.currentItem + 1);
                        return flag;
                    }
                    flag = false;
                    return flag;
                case 8192:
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
