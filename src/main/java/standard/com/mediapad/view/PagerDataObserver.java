/*
 * Forwards both adapter change and invalidation to MainViewPager.notifyDataChanged, so the two are
 * handled the same way.
 */
package standard.com.mediapad.view;

import android.database.DataSetObserver;

final class PagerDataObserver extends DataSetObserver {
    final MainViewPager pager;

    private PagerDataObserver(MainViewPager pager2) {
        pager = pager2;
    }

    /**
     * The byte argument is ignored.
     */
    PagerDataObserver(MainViewPager pager2, byte byte0) {
        this(pager2);
    }

    @Override
    public final void onChanged() {
        pager.notifyDataChanged();
    }

    @Override
    public final void onInvalidated() {
        pager.notifyDataChanged();
    }
}
