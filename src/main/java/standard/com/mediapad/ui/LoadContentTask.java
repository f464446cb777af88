/*
 * Loads a magazine's pages off the main thread, then sets up the viewer around them. The
 * background step reads the content list from the cache under the shared cache lock and stores the
 * list and its size on the activity. The post-execute step runs on the main thread: it picks
 * thumbnail scroll sizes for the orientation, builds the thumbnails, restores the last-read page,
 * then fills the title, the progress text and the view tracking. The activity must already hold
 * its magazine entity, scale, orientation, views, handler and popup window before the task runs,
 * because every step reads or writes them directly.
 */
package standard.com.mediapad.ui;

import android.text.Spanned;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.belvilio.effect.bean.Content;
import com.belvilio.effect.share.Analytics;

import standard.com.mediapad.AppManager;
import standard.com.mediapad.adapter.ContentPagerAdapter;
import standard.com.mediapad.cache.ContentCacheDao;
import standard.com.mediapad.download2.DensityUtil;
import standard.com.mediapad.download2.MagazineUpdater;

final class LoadContentTask extends AsyncTask
{
  final MagViewActivity activity;

  LoadContentTask(MagViewActivity paramMagViewActivity)
  {
    this.activity = paramMagViewActivity;
  }

  private Void loadContents()
  {
    // Takes the same lock object that the media kit screen holds while it wipes its cache tables,
    // so this query never runs at the same time as that wipe.
    synchronized (AppManager.EMPTY_BYTES)
    {
      ContentCacheDao localContentCacheDao = new ContentCacheDao(true);
      this.activity.contents = localContentCacheDao.queryContents(this.activity.magEntity.id);
      localContentCacheDao.close();
    }
    // The page count is taken from the list just stored, so it matches what the pager adapter will
    // show.
    this.activity.pageCount = this.activity.contents.size();
    return null;
  }

  /**
   * Runs on the worker thread and always returns null; onPostExecute does not use its argument.
   */
  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    return loadContents();
  }

  @Override
  protected final void onPostExecute(Object paramObject)
  {
    // The base values 154/640 for landscape and 127/400 for portrait are scaled by the activity's
    // density scale; any other orientation leaves both fields unchanged.
    if (this.activity.orientation == Configuration.ORIENTATION_LANDSCAPE) {
      this.activity.scrollRange = DensityUtil.scale(154, this.activity.scale);
      this.activity.spareIndex = DensityUtil.scale(640, this.activity.scale);
    }
    else if (this.activity.orientation == Configuration.ORIENTATION_PORTRAIT) {
      this.activity.scrollRange = DensityUtil.scale(127, this.activity.scale);
      this.activity.spareIndex = DensityUtil.scale(400, this.activity.scale);
    }
    // A failure while building thumbnails is only printed, so the pager below is still set up.
    try {
      MagViewActivity.populateThumbnails(this.activity);
    } catch (Exception localException) {
      localException.printStackTrace();
    }
    // Posting defers the scroll until the thumbnail view has handled the new children; the
    // runnable turns the saved fraction back into pixels.
    this.activity.thumbScrollView.post(new ScrollToSavedOffsetRunnable(this));
    if ((this.activity.contents != null) && (!this.activity.contents.isEmpty())) {
      this.activity.pagerAdapter = new ContentPagerAdapter(this.activity, this.activity.contents, this.activity.pager);
      this.activity.pager.setAdapter(this.activity.pagerAdapter);
      this.activity.oldPageIndex = MagazineUpdater.getReadPage(this.activity.magEntity);
      // A saved index at or past the end falls back to the first page; for example, 25 in a
      // 20-page list becomes 0.
      if (this.activity.oldPageIndex >= this.activity.contents.size())
        this.activity.oldPageIndex = 0;
      this.activity.pager.setCurrentItem(this.activity.oldPageIndex, false);
      Content localContent;
      // Index 0 takes the else branch, so only the first page is tracked as a page view here and
      // loaded explicitly as page 0.
      if ((this.activity.oldPageIndex > 0) && (this.activity.oldPageIndex < this.activity.contents.size())) {
        localContent = (Content)this.activity.contents.get(this.activity.oldPageIndex);
        this.activity.defaultSize = this.activity.oldPageIndex;
        // currentPage is set only while it is still negative, so a value the activity already set
        // is kept.
        if (this.activity.currentPage < 0)
          this.activity.currentPage = this.activity.oldPageIndex;
        // The load is posted 50 ms later on the activity's handler, after the adapter and the
        // current item above have been applied.
        if ((this.activity.pager != null) && (this.activity.pagerAdapter != null))
          this.activity.handler.postDelayed(new ScrollToCurrentRunnable(this), 50L);
      } else {
        localContent = (Content)this.activity.contents.get(0);
        Analytics.trackPageView(this.activity.magEntity.category, this.activity.magEntity.name, (String)AppManager.bookCache.get(Integer.valueOf(0)), localContent.getThumbnailUrl(), "0");
        this.activity.defaultSize = 0;
        if (this.activity.currentPage < 0)
          this.activity.currentPage = 0;
        if ((this.activity.pager != null) && (this.activity.pagerAdapter != null))
          this.activity.handler.postDelayed(new ScrollToFirstRunnable(this), 50L);
      }
      // Page numbers are shown one-based and zero-padded below 10: index 4 gives "05" and index 11
      // gives "12".
      int j = 1 + this.activity.oldPageIndex;
      String str;
      if (j < 10)
        str = "0" + j;
      else
        str = "" + j;
      SpannableStringBuilder localSpannableStringBuilder = new SpannableStringBuilder(localContent.getThumbnailUrl() + "(" + str + "/" + this.activity.contents.size() + ")");
      // Colours only the page number: the span runs from just after "(" to just before "/". For
      // example, "Cover(05/20)" colours "05".
      localSpannableStringBuilder.setSpan(new ForegroundColorSpan(Color.rgb(0, 153, 220)), (localContent.getThumbnailUrl() + "(").length(), (localContent.getThumbnailUrl() + "(" + str).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      this.activity.titleView.setText(localSpannableStringBuilder);
      // An incomplete magazine shows its progress, such as "(42%)"; at exactly 100 the text is
      // cleared.
      if (this.activity.magEntity.progress != 100)
        this.activity.pageNumberView.setText("(" + this.activity.magEntity.progress + "%)");
      else
        this.activity.pageNumberView.setText("");
      // Sends a view event named by the magazine id, a colon and the same string used for the
      // title, for example "17:" followed by that string.
      this.activity.popupWindow.getTracker().sendView(String.valueOf(this.activity.magEntity.id) + ":" + localContent.getThumbnailUrl());
    }
  }
}
