package standard.com.mediapad.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The shelf's pager: one magazine per page, from a PagerBase adapter. adapter and currentItem
 * mirror the pager's adapter and current page.
 */
public class MainViewPager extends ViewPager {
    public PagerBase adapter;
    public int currentItem;

    public MainViewPager(Context context) {
        super(context);
        init();
    }

    public MainViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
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
        adapter.addObserver(new PagerDataObserver(this, (byte) 0));
        setAdapter(pagerAdapter);
        currentItem = getCurrentItem();
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
        currentItem = getCurrentItem();
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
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
