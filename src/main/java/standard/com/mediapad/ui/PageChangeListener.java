/*
 * Keeps MediaKitActivity's reader chrome in step with the pager. Each selection rewrites the title
 * with the page number, shifts oldPageIndex into selectedThumb and runs the page animation. It
 * then moves the thumbnail highlight and selection mark between groups, sets the landscape
 * prev/next icons, scrolls the thumbnail strip and reports the view to Analytics. It shares
 * AppManager.pageIndex, pageCache and pendingCache with the rest of the reader, and relies on
 * pageIndex still naming the previous page when a selection arrives.
 */
package standard.com.mediapad.ui;

import android.text.Spanned;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.belvilio.effect.bean.Content;
import com.belvilio.effect.share.Analytics;

import mediakit.app.res.DrawableRes;
import mediakit.app.res.IdRes;
import standard.com.mediapad.view.CustomThumbListView;

final class PageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

    /**
     * Starts true, so the first selection shows the new group's thumbnails even when the group is
     * unchanged.
     */
    private boolean firstSelect;
    final MediaKitActivity activity;

    PageChangeListener(MediaKitActivity mediakitactivity)
    {
        activity = mediakitactivity;

        firstSelect = true;
    }

    @Override
    public final void onPageScrollStateChanged(int state)
    {
    }

    @Override
    public final void onPageScrolled(int position, float offset, int offsetPixels)
    {
    }

    @Override
    public final void onPageSelected(int position)
    {
        standard.com.mediapad.download2.Logger.logInfo((new StringBuilder("onPageSelected ")).append(position).toString());
        // Null contents means nothing is loaded yet, so the selection is ignored.
        if(activity.contents == null){
            return;
        }
        // position indexes contents directly, so contents must hold at least position + 1 entries.
        Content content = (Content)activity.contents.get(position);
        int pageNumber = position + 1;
        String paddedNumber;
        // Page numbers are 1-based and zero-padded to two digits. With text "Cover", position = 2 and 12
        // pages, the title reads "Cover(03/12)".
        if(pageNumber<10)
            paddedNumber = (new StringBuilder("0")).append(pageNumber).toString();
        else
            paddedNumber = (new StringBuilder()).append(pageNumber).toString();
        SpannableStringBuilder spannablestringbuilder = new SpannableStringBuilder((new StringBuilder(String.valueOf(content.getThumbnailUrl()))).append("(").append(paddedNumber).append("/").append(activity.contents.size()).append(")").toString());
        // Colours only the page number: start is the length of "Cover(" (6) and end the length of
        // "Cover(03" (8).
        spannablestringbuilder.setSpan(new ForegroundColorSpan(Color.rgb(0, 153, 220)), (new StringBuilder(String.valueOf(content.getThumbnailUrl()))).append("(").toString().length(), (new StringBuilder(String.valueOf(content.getThumbnailUrl()))).append("(").append(paddedNumber).toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        activity.titleView.setText(spannablestringbuilder);
        // selectedThumb keeps the page being left, which MainClickListener's nextButton jumps back
        // to.
        activity.selectedThumb = activity.oldPageIndex;
        activity.oldPageIndex = position;
        MediaKitActivity.runAnimationForPage(activity.oldPageIndex);
        // pageCache maps a page index to its thumbnail group, i.e. a child index in
        // thumbContainer. oldGroup is read before pageIndex changes.
        int oldGroup = ((Integer)standard.com.mediapad.AppManager.pageCache.get(standard.com.mediapad.AppManager.pageIndex)).intValue();
        ((View)standard.com.mediapad.AppManager.pendingCache.get(standard.com.mediapad.AppManager.pageIndex)).findViewById(IdRes.selectedMark).setVisibility(View.INVISIBLE);

        int newGroup = ((Integer)standard.com.mediapad.AppManager.pageCache.get(position)).intValue();
        // pageIndex moves only after the old mark is hidden and oldGroup is read, since both look
        // up the previous page.
        standard.com.mediapad.AppManager.pageIndex = position;
        // A failure while clearing this child's highlight is printed and ignored, so the group
        // highlights below still update.
        try
        {
            ((CustomThumbListView)activity.thumbContainer.getChildAt(standard.com.mediapad.AppManager.pageIndex)).setHighlighted(false);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        ((CustomThumbListView)activity.thumbContainer.getChildAt(oldGroup)).setHighlighted(false);

        ((CustomThumbListView)activity.thumbContainer.getChildAt(newGroup)).setHighlighted(true);

        ((View)standard.com.mediapad.AppManager.pendingCache.get(standard.com.mediapad.AppManager.pageIndex)).findViewById(IdRes.selectedMark).setVisibility(View.VISIBLE);
        // Within one group, after the first selection, the thumbnail list is left as is.
        if(oldGroup != newGroup || firstSelect)
        {
            ((CustomThumbListView)activity.thumbContainer.getChildAt(newGroup)).showThumbs(false);
            firstSelect = false;
        }

        // Landscape only: page 0 gets prevDisabled, page currentIndex - 1 gets nextDisabled, and
        // other pages get both enabled icons; portrait leaves the icons untouched.
        if(activity.orientation == Configuration.ORIENTATION_LANDSCAPE)
            if(position == 0)
            {
                activity.optionButton6.setImageResource(DrawableRes.prevDisabled);

                activity.optionButton5.setImageResource(DrawableRes.nextEnabled);
            } else
            if(position == activity.currentIndex - 1)
            {
                activity.optionButton6.setImageResource(DrawableRes.prevEnabled);

                activity.optionButton5.setImageResource(DrawableRes.nextDisabled);
            } else
            {
                activity.optionButton6.setImageResource(DrawableRes.prevEnabled);

                activity.optionButton5.setImageResource(DrawableRes.nextEnabled);
            }
        // A set fullScreen skips the strip scroll for one selection and is then cleared.
        if(!activity.fullScreen)
        {
            // Sum the widths of visible thumbnails up to the current page, with a gap between groups
            int k = 0;
            int l1 = -1;
            // l1 starts at -1, so the first visible page counts as a group change. With
            // scrollRange 154, pages 0 and 1 in group 0, page 2 in group 1, all visible, and
            // pageIndex 2, k becomes 174, then 328, then 502.
            for(int j1 = 0; j1 < standard.com.mediapad.AppManager.pageIndex + 1; j1++)
                if(((View)standard.com.mediapad.AppManager.pendingCache.get(Integer.valueOf(j1))).getVisibility() == 0)
                {
                    int i2 = l1;
                    k += activity.scrollRange;
                    int j2 = ((Integer)standard.com.mediapad.AppManager.pageCache.get(Integer.valueOf(j1))).intValue();
                    l1 = j2;
                    if(i2 != j2)
                    {
                        l1 = (Integer)standard.com.mediapad.AppManager.pageCache.get(j1);
                        k += 20;
                    }
                }

            // With thumbCount 640 the threshold is 640 + 77 = 717: k 502 scrolls to 0, and k 900
            // scrolls to 183.
            if(k > activity.thumbCount + activity.scrollRange / 2)
                activity.thumbScroller.scrollTo(k - activity.thumbCount - activity.scrollRange / 2, 0);
            else
                activity.thumbScroller.scrollTo(0, 0);
        } else
        {
            activity.fullScreen = false;
        }

        // The group label comes from bookCache keyed by newGroup, and the position is sent as
        // text.
        Analytics.trackPageView(activity.pageRecord.title, activity.pageRecord.name, (String)standard.com.mediapad.AppManager.bookCache.get(Integer.valueOf(newGroup)), content.getThumbnailUrl(), (new StringBuilder(String.valueOf(position))).toString());
    }
}
