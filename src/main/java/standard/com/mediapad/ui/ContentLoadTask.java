/*
 * Loads a magazine's page list from the cache database in the background, then on the UI thread
 * sets per-orientation thumbnail sizes, builds the thumbnail strip, installs the pager adapter and
 * restores the last read page. doInBackground fills activity.contents and pageIndex, and
 * onPostExecute reads both. The pager and title are set up only when contents is non-empty.
 */
package standard.com.mediapad.ui;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.belvilio.effect.bean.Content;
import com.belvilio.effect.share.Analytics;

import standard.com.mediapad.AppManager;
import standard.com.mediapad.cache.ContentCacheDao;
import standard.com.mediapad.download2.MagazineUpdater;
import standard.com.mediapad.adapter.BackgroundPagerAdapter;

final class ContentLoadTask extends AsyncTask {
   final MagViewActivity_old activity;

   ContentLoadTask(MagViewActivity_old activity) {
      this.activity = activity;
   }

   private Void loadContents() {
      // Database access is serialized on the shared AppManager.EMPTY_BYTES lock, so any other code
      // that locks it cannot run during this query.
      synchronized(AppManager.EMPTY_BYTES) {
         ContentCacheDao db = new ContentCacheDao(true);
         this.activity.contents = db.queryContents(this.activity.magEntity.id);
         db.close();
      }

      // pageIndex holds the page count; MagPageChangeListener compares against pageIndex - 1 to
      // find the last page.
      this.activity.pageIndex = this.activity.contents.size();
      return null;
   }

   @Override
   protected final Object doInBackground(Object... params) {
      return this.loadContents();
   }

   @Override
   protected final void onPostExecute(Object result) {
      // Fixed thumbnail width and scroll threshold for each orientation. Any other orientation
      // keeps the previous values.
      if(this.activity.orientation == Configuration.ORIENTATION_LANDSCAPE) {
         this.activity.scrollWidth = 154;
         this.activity.lastIndex = 640;
      } else if(this.activity.orientation == Configuration.ORIENTATION_PORTRAIT) {
         this.activity.scrollWidth = 127;
         this.activity.lastIndex = 400;
      }

      // A failure while building thumbnails is only logged, so the pager is still set up.
      try {
         MagViewActivity_old.populateThumbnails(this.activity);
      } catch (Exception e) {
         e.printStackTrace();
      }

      // Posted rather than called directly, so it runs on a later pass of the UI thread after
      // populateThumbnails has returned, using the scrollWidth set above.
      this.activity.thumbScrollView.post(new ScrollToPositionRunnable(this));
      if(this.activity.contents != null && !this.activity.contents.isEmpty()) {
         this.activity.dataSource = new BackgroundPagerAdapter(this.activity, this.activity.contents, this.activity.viewPager);
         this.activity.viewPager.setAdapter(this.activity.dataSource);
         this.activity.savedPageIndex = MagazineUpdater.getReadPage(this.activity.magEntity);
         // A saved page past the end, such as 12 for a 10-page issue, falls back to the first
         // page.
         if(this.activity.savedPageIndex >= this.activity.contents.size()) {
            this.activity.savedPageIndex = 0;
         }

         this.activity.viewPager.setCurrentItem(this.activity.savedPageIndex, false);
         Content cotent;
         // A restored page after the first is animated 500 ms later through ShowPageRunnable. Page
         // 0 is animated at once and reported to analytics here.
         if(this.activity.savedPageIndex > 0 && this.activity.savedPageIndex < this.activity.contents.size()) {
            cotent = (Content)this.activity.contents.get(this.activity.savedPageIndex);
            this.activity.mainHandler.postDelayed(new ShowPageRunnable(this), 500L);
         } else {
            cotent = (Content)this.activity.contents.get(0);
            Analytics.trackPageView(this.activity.magEntity.category, this.activity.magEntity.name, (String)AppManager.bookCache.get(Integer.valueOf(0)), cotent.getThumbnailUrl(), "0");
            MagViewActivity_old.runAnimationForPage(0);
         }

         // The page number is one-based and zero-padded below 10. savedPageIndex 4 gives "05", so
         // a 20-page issue ends the title with "(05/20)".
         int position = this.activity.savedPageIndex + 1;
         String num;
         if(position < 10) {
            num = "0" + position;
         } else {
            num = position + "";
         }

         String text = cotent.getThumbnailUrl() + "(" + num + "/" + this.activity.contents.size() + ")";
         SpannableStringBuilder ssb = new SpannableStringBuilder(text);
         ForegroundColorSpan fcs = new ForegroundColorSpan(Color.rgb(0, 153, 220));
         // The span covers only the page number: it starts right after "(" and ends before "/".
         int start = (cotent.getThumbnailUrl() + "(").length();
         int end = (cotent.getThumbnailUrl() + "(" + num).length();
         ssb.setSpan(fcs, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
         this.activity.titleView.setText(ssb);
         // Shows the download percentage while progress is below 100, otherwise clears the
         // counter.
         if(this.activity.magEntity.progress != 100) {
            this.activity.pageCounterView.setText("(" + this.activity.magEntity.progress + "%)");
         } else {
            this.activity.pageCounterView.setText("");
         }

         this.activity.sharePanel.getTracker().sendView(this.activity.magEntity.title + ":" + cotent.getThumbnailUrl());
      }
   }
}
