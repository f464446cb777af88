/*
 * Keeps the reading screen in step with the pager. On each page selection it rewrites the title
 * with a highlighted page number and records the previous and new page on the activity. It also
 * moves the thumbnail highlight and selection mark, updates the landscape prev/next images,
 * scrolls the thumbnail strip and reports the view to analytics. AppManager.pageCache maps a page
 * to its group index in thumbContainer, and pendingCache maps a page to its thumbnail view.
 * AppManager.pageIndex carries the selected page from one call to the next.
 */
package standard.com.mediapad.ui;

import android.content.res.Configuration;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.belvilio.effect.bean.Content;
import com.belvilio.effect.share.Analytics;

import standard.com.mediapad.AppManager;
import standard.com.mediapad.download2.Logger;
import standard.com.mediapad.view.CustomThumbListView;

import app.res.values.DrawableRes;
import app.res.values.IdRes;

final class MagPageChangeListener implements ViewPager.OnPageChangeListener {
   final MagViewActivity_old activity;
   /**
    * True until the first selection, which forces the current group's thumbnails to be shown once
    * even if the group did not change.
    */
   private boolean firstPage;

   MagPageChangeListener(MagViewActivity_old activity) {
      this.activity = activity;
      this.firstPage = true;
   }

   @Override
   public final void onPageScrollStateChanged(int state) {
   }

   @Override
   public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
   }

   @Override
   public final void onPageSelected(int position) {
      Logger.logInfo("onPageSelected " + position);
      // Nothing happens before contents is loaded. position must index into contents, or get
      // throws.
      if(this.activity.contents != null) {
         Content content = (Content)this.activity.contents.get(position);
         // The label is one-based and zero-padded: position 8 gives "09" and position 11 gives
         // "12".
         int number = position + 1;
         String num;
         if(number < 10) {
            num = "0" + number;
         } else {
            num = "" + number;
         }

         String text = content.getThumbnailUrl() + "(" + num + "/" + this.activity.contents.size() + ")";
         SpannableStringBuilder ssb = new SpannableStringBuilder(text);
         ForegroundColorSpan fcs = new ForegroundColorSpan(Color.rgb(0, 153, 220));
         // The highlight span covers only the digits between "(" and "/".
         int start = (content.getThumbnailUrl() + "(").length();
         int end = (content.getThumbnailUrl() + "(" + num).length();
         ssb.setSpan(fcs, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
         this.activity.titleView.setText(ssb);
         this.activity.sharePanel.getTracker().sendView(this.activity.magEntity.title + ":" + content.getThumbnailUrl());
         // lastSelectedIndex keeps the page that was current before this selection.
         this.activity.lastSelectedIndex = this.activity.savedPageIndex;
         this.activity.savedPageIndex = position;
         MagViewActivity_old.runAnimationForPage(this.activity.savedPageIndex);
         // The old page's group is read before AppManager.pageIndex is overwritten below, and its
         // selection mark is hidden first.
         int previousGroup = ((Integer)AppManager.pageCache.get(AppManager.pageIndex)).intValue();
         ((View)AppManager.pendingCache.get(AppManager.pageIndex)).findViewById(IdRes.selectionMark).setVisibility(View.INVISIBLE);
         int currentGroup = ((Integer)AppManager.pageCache.get(position)).intValue();
         AppManager.pageIndex = position;

         // Clears the highlight on the thumbContainer child at the new page index. A failure
         // there, such as a missing child, is only logged and the update continues.
         try {
            ((CustomThumbListView)this.activity.thumbContainer.getChildAt(AppManager.pageIndex)).setHighlighted(false);
         } catch (Exception e) {
            e.printStackTrace();
         }

         ((CustomThumbListView)this.activity.thumbContainer.getChildAt(previousGroup)).setHighlighted(false);
         ((CustomThumbListView)this.activity.thumbContainer.getChildAt(currentGroup)).setHighlighted(true);
         ((View)AppManager.pendingCache.get(AppManager.pageIndex)).findViewById(IdRes.selectionMark).setVisibility(View.VISIBLE);
         // Thumbnails are expanded only when the selection moves into another group, or on the
         // first selection.
         if(previousGroup != currentGroup || this.firstPage) {
            ((CustomThumbListView)this.activity.thumbContainer.getChildAt(currentGroup)).showThumbs(false);
            this.firstPage = false;
         }

         // In landscape, the zoom-in and share buttons show previous/next images: prev is disabled
         // on the first page and next on the last. activity.pageIndex holds the page count.
         if(this.activity.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if(position == 0) {
               this.activity.zoomInButton.setImageResource(DrawableRes.prevButtonDisabled);
               this.activity.shareButton.setImageResource(DrawableRes.nextButton);
            } else if(position == this.activity.pageIndex - 1) {
               this.activity.zoomInButton.setImageResource(DrawableRes.prevButton);
               this.activity.shareButton.setImageResource(DrawableRes.nextButtonDisabled);
            } else {
               this.activity.zoomInButton.setImageResource(DrawableRes.prevButton);
               this.activity.shareButton.setImageResource(DrawableRes.nextButton);
            }
         }

         // MagThumbListener sets isLoaded before a jump made from a thumbnail tap. In that case
         // the strip is not scrolled and the flag is cleared.
         if(!this.activity.isLoaded) {
            int x = 0;
            int page = -1;

            // Computes the selected thumbnail's offset in the strip. Each visible thumbnail up to
            // and including it adds scrollWidth, plus 20 at each group change. Example: portrait
            // width 127, pages 0–1 in group 0 and page 2 in group 1 give 127+20+127+127+20 = 421.
            for(int i = 0; i < AppManager.pageIndex + 1; ++i) {
               // 0 is View.VISIBLE, so hidden thumbnails add no width.
               if(((View)AppManager.pendingCache.get(Integer.valueOf(i))).getVisibility() == 0) {
                  x += this.activity.scrollWidth;
                  if(page != ((Integer)AppManager.pageCache.get(Integer.valueOf(i))).intValue()) {
                     page = ((Integer)AppManager.pageCache.get(i)).intValue();
                     x += 20;
                  }
               }
            }

            // The threshold is lastIndex plus half a thumbnail. In portrait that is 400 + 63 =
            // 463, so x 421 scrolls to 0 and x 700 scrolls to 700 - 463 = 237.
            if(x > this.activity.lastIndex + this.activity.scrollWidth / 2) {
               this.activity.thumbScrollView.scrollTo(x - this.activity.lastIndex - this.activity.scrollWidth / 2, 0);
            } else {
               this.activity.thumbScrollView.scrollTo(0, 0);
            }
         } else {
            this.activity.isLoaded = false;
         }

         // bookCache is keyed by group, so the current group's entry is reported with the page.
         Analytics.trackPageView(this.activity.magEntity.category, this.activity.magEntity.name, (String)AppManager.bookCache.get(Integer.valueOf(currentGroup)), content.getThumbnailUrl(), String.valueOf(position));
      }

   }
}
