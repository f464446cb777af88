/*
 * A ViewPager that keeps its adapter and current position in public fields for other code to read
 * directly. The adapter must be set through setPagerAdapter, which registers a PagerDataObserver
 * and fills both fields; calling setAdapter directly leaves adapter null.
 */
package standard.com.mediapad.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The shelf's pager: one magazine per page, from a PagerBase adapter. adapter and currentItem
 * mirror the pager's adapter and current page (ViewPager reports every page change to
 * onPageSelected).
 */
public class MainViewPager extends ViewPager {
    public PagerBase adapter;
    public int currentItem;

    public MainViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewCompat.setAccessibilityDelegate(this, new PagerAccessibilityDelegate(this));
        setOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentItem = position;
            }
        });
    }

    public void setPagerAdapter(PagerBase pagerAdapter) {
        adapter = pagerAdapter;
        // Each call registers one more observer, so setting the same adapter twice registers two.
        adapter.addObserver(new PagerDataObserver(this, (byte) 0));
        setAdapter(pagerAdapter);
        // Read back after setAdapter so that it holds the position the pager settled on with the
        // new adapter.
        currentItem = getCurrentItem();
    }

    /**
     * Moves to the page at position, sliding when smoothScroll is true.
     */
    public void showPage(int position, boolean smoothScroll) {
        setCurrentItem(position, smoothScroll);
    }

    /**
     * Called when the adapter's data changed; the pager may have moved to another page.
     */
    void notifyDataChanged() {
        currentItem = getCurrentItem();
    }
}
