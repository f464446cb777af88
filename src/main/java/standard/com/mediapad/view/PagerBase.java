/*
 * Subclasses implement a destroyItem without a position and may override the no-argument
 * getItemPosition; the final overrides route ViewPager's calls to them. notifyDataSetChanged also
 * notifies a second set of observers, and MainViewPager learns of changes through that set.
 */
package standard.com.mediapad.view;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.view.View;

/**
 * Adapter of MainViewPager: pages are Views added to and removed from the pager by the subclass.
 */
public abstract class PagerBase extends PagerAdapter {
    private final DataSetObservable observers = new DataSetObservable();

    public abstract void destroyItem(View container, Object object);

    /**
     * POSITION_UNCHANGED (-1) keeps every page on a data change; POSITION_NONE (-2) rebuilds them.
     */
    public int getItemPosition() {
        return POSITION_UNCHANGED;
    }

    @Override
    public final void destroyItem(View container, int position, Object object) {
        destroyItem(container, object);
    }

    @Override
    public final int getItemPosition(Object object) {
        return getItemPosition();
    }

    /**
     * Rebuilds the pages from the adapter's current data.
     */
    public void reloadData() {
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        // The pager updates its pages first, so observers such as MainViewPager's read the
        // position after the change.
        super.notifyDataSetChanged();
        observers.notifyChanged();
    }

    /**
     * Package-private, so only classes in this package can subscribe.
     */
    void addObserver(DataSetObserver observer) {
        observers.registerObserver(observer);
    }
}
