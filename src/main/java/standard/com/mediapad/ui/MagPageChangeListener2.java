/*
 * Keeps the magazine reader in step with its ViewPager. On each page selection it updates the
 * activity: the title with a coloured page counter, the page-info panel, the thumb-strip highlight
 * and arrow, the landscape prev/next images, the thumb-strip scroll, and an analytics page view.
 * It also stores the selected page in defaultSize and sets userSelectPending. When scrolling later
 * settles to state 0, the adapter loads the pager's current item, but only if that page differs
 * from currentPage. AppManager's static caches link pages to thumbs: pageCache maps a page index
 * to its thumb-group index, and pendingCache maps a page index to the view that carries its arrow.
 */
package standard.com.mediapad.ui;

import android.text.Spanned;
import android.content.res.Configuration;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.belvilio.effect.bean.Content;
import com.belvilio.effect.share.Analytics;

import standard.com.mediapad.AppManager;
import standard.com.mediapad.download2.DensityUtil;
import standard.com.mediapad.download2.Logger;
import standard.com.mediapad.view.CustomThumbListView;

final class MagPageChangeListener2 implements ViewPager.OnPageChangeListener {
    final MagViewActivity activity;
    /**
     * Set by every onPageSelected and cleared after the idle-state load, so a scroll that settles
     * without a new selection loads nothing.
     */
    boolean userSelectPending;

    MagPageChangeListener2(MagViewActivity activity2) {
        this.activity = activity2;
        userSelectPending = false;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        switch (arg0) {
            case 0:
                // Only state 0 is handled. loadPage runs only when a selection is pending
                // and the selected page (defaultSize) differs from currentPage.
                if (userSelectPending && activity.defaultSize != activity.currentPage) {
                    Logger.logError("onPageScrollStateChanged " + activity.pager.getCurrentItem());
                    // If the pager or adapter is null, the load is skipped, but the flag and
                    // currentPage below are still updated.
                    if (!(activity.pager == null || activity.pagerAdapter == null)) {
                        activity.pagerAdapter.loadPage(activity.pager.getCurrentItem());
                    }
                    userSelectPending = false;
                    // From here on, currentPage matches the selection, so later idle states with
                    // the same selection do not reload.
                    activity.currentPage = activity.defaultSize;
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Forces showThumbs on the first selection even when the thumb group has not changed.
     */
    private boolean firstSelection = true;

    @Override
    public void onPageSelected(int position) {
        this.userSelectPending = true;
        Logger.logError("onPageSelected " + position);
        // With no contents nothing below runs, although userSelectPending has already been set.
        if (activity.contents != null) {
            Content content = (Content) activity.contents.get(position);
            int currentIndex = position + 1;
            // The counter is zero-padded to two digits: position 4 gives "05", while position 11
            // gives "12".
            String number = currentIndex < 10 ? "0" + currentIndex : currentIndex + "";
            SpannableStringBuilder builder = new SpannableStringBuilder(content.getThumbnailUrl() + "(" + number + "/" + activity.contents.size() + ")");
            // The span colours only the page number: for thumbnail text "Cover" at page 3 of 20,
            // the text is "Cover(03/20)" and the span covers characters 6 to 8, which is "03".
            builder.setSpan(new ForegroundColorSpan(Color.rgb(0, 153, 220)), (content.getThumbnailUrl() + "(").length(), (content.getThumbnailUrl() + "(" + number).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            activity.titleView.setText(builder);
            activity.popupWindow.getPanel().setPageInfo(activity.magEntity.id + ":" + content.getThumbnailUrl());
            // savedPage keeps the previous selection, while oldPageIndex and defaultSize take the
            // new one.
            activity.savedPage = activity.oldPageIndex;
            activity.oldPageIndex = position;
            activity.defaultSize = activity.oldPageIndex;
            // A negative currentPage means nothing has been loaded yet; adopting the selection
            // here means the next idle state will not load it.
            if (activity.currentPage < 0) {
                activity.currentPage = activity.oldPageIndex;
            }
            // The old group is read before pageIndex is overwritten, so it is the group of the
            // previously selected page.
            int lastIndex = (int) AppManager.pageCache.get(AppManager.pageIndex);
            ((View) AppManager.pendingCache.get(AppManager.pageIndex)).findViewById(resources.app.generated.IdRes.thumb_arrow).setVisibility(View.INVISIBLE);
            int index = (int) AppManager.pageCache.get(position);
            AppManager.pageIndex = position;
            // Any exception from un-highlighting the child at the page index is printed and
            // ignored, so the highlight steps below still run.
            try {
                ((CustomThumbListView) activity.thumbContainer.getChildAt(AppManager.pageIndex)).setHighlighted(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            ((CustomThumbListView) activity.thumbContainer.getChildAt(lastIndex)).setHighlighted(false);
            ((CustomThumbListView) activity.thumbContainer.getChildAt(index)).setHighlighted(true);
            ((View) AppManager.pendingCache.get(AppManager.pageIndex)).findViewById(resources.app.generated.IdRes.thumb_arrow).setVisibility(View.VISIBLE);
            // The group is expanded without animation only when the selection moves into another
            // group, or on the first selection.
            if (lastIndex != index || this.firstSelection) {
                ((CustomThumbListView) activity.thumbContainer.getChildAt(index)).showThumbs(false);
                this.firstSelection = false;
            }
            // Button images change only in landscape. Page 0 disables prev and the last page
            // disables next; with a single page, position 0 takes the first branch, so next stays
            // enabled.
            if (activity.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (position == 0) {
                    activity.prevButton.setImageResource(app.res.values.DrawableRes.prevDisabled);
                    activity.nextButton.setImageResource(app.res.values.DrawableRes.nextEnabled);
                } else if (position == activity.pageCount - 1) {
                    activity.prevButton.setImageResource(app.res.values.DrawableRes.prevEnabled);
                    activity.nextButton.setImageResource(app.res.values.DrawableRes.nextDisabled);
                } else {
                    activity.prevButton.setImageResource(app.res.values.DrawableRes.prevEnabled);
                    activity.nextButton.setImageResource(app.res.values.DrawableRes.nextEnabled);
                }
            }
            // scroll the thumb strip so that the selected thumb stays in view
            if (!activity.pendingFlag) {
                // addition builds the selected thumb's x offset: each visible pending view up to
                // and including the current page adds scrollRange, and each change of thumb group
                // adds a scaled 20 dp gap.
                int addition = 0;
                int i = -1;
                for (int j = 0; j < AppManager.pageIndex + 1; j++) {
                    // A visibility of 0 is View.VISIBLE; hidden thumbs take no width.
                    if (((View) AppManager.pendingCache.get(j)).getVisibility() == 0) {
                        addition += activity.scrollRange;
                        if (i != ((Integer) AppManager.pageCache.get(j)).intValue()) {
                            i = (int) AppManager.pageCache.get(j);
                            addition += DensityUtil.scale(20, activity.scale);
                        }
                    }
                }
                // The strip scrolls so the thumb sits half a scrollRange past spareIndex. For
                // example, addition 320, spareIndex 200 and scrollRange 100 give 320 > 250, so it
                // scrolls to 70; smaller values scroll back to 0.
                if (addition > activity.spareIndex + activity.scrollRange / 2) {
                    activity.thumbScrollView.scrollTo((addition - activity.spareIndex) - (activity.scrollRange / 2), 0);
                } else {
                    activity.thumbScrollView.scrollTo(0, 0);
                }
            } else {
                // pendingFlag suppresses exactly one automatic scroll and is then cleared.
                activity.pendingFlag = false;
            }
            // bookCache is looked up by the thumb-group index, not the page index.
            Analytics.trackPageView(activity.magEntity.category, activity.magEntity.name,
                    (String) AppManager.bookCache.get(index), content.getThumbnailUrl(),
                    String.valueOf(position));
            return;
        }
    }
}
