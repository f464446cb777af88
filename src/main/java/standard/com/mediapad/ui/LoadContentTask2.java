/*
 * Loads the pageRecord's contents on a worker thread, then sets up the reader on the UI thread.
 * doInBackground queries ContentCacheDao while holding AppManager.EMPTY_BYTES, the lock
 * LoadHandler also takes around MagazineCacheDao, and sets currentIndex to the content count.
 * onPostExecute sizes the thumbnail strip by orientation, builds thumbnails and posts an initial
 * strip scroll. When content is present it also installs a BackgroundPagerAdapter, restores the
 * saved read page and writes the title and progress text.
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
import standard.com.mediapad.adapter.BackgroundPagerAdapter;
import standard.com.mediapad.cache.ContentCacheDao;

final class LoadContentTask2 extends AsyncTask {

    final MediaKitActivity activity;

    LoadContentTask2(MediaKitActivity mediakitactivity)
    {
        super();
        activity = mediakitactivity;

    }

    private Void loadContents()
    {
        synchronized(standard.com.mediapad.AppManager.EMPTY_BYTES)
        {
            ContentCacheDao contentcachedao = new ContentCacheDao(true);
            activity.contents = contentcachedao.queryContents(activity.pageRecord.id);
            contentcachedao.close();
        }
        // currentIndex is the page count; MainClickListener and PageChangeListener treat
        // currentIndex - 1 as the last page.
        activity.currentIndex = activity.contents.size();
        return null;
    }

    @Override
    protected final Object doInBackground(Object aobj[])
    {
        return loadContents();
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        if(activity.orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            // scrollRange is the strip distance added per visible thumbnail, and thumbCount is the
            // lead PageChangeListener subtracts before scrolling; other orientations keep the
            // earlier values.
            activity.scrollRange = 154;
            activity.thumbCount = 640;
        } else
        if(activity.orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            activity.scrollRange = 127;
            activity.thumbCount = 400;
        }
        try
        {
            // A thumbnail build failure is printed and ignored, so the pager is still set up.
            MediaKitActivity.buildThumbnails(activity);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }

        activity.thumbScroller.post(new ScrollRunnable(this));

        // With no contents the thumbnails and scroll are still prepared, but no adapter is
        // installed.
        if(activity.contents == null || activity.contents.isEmpty())
        {
            return;
        }
        activity.pageAdapter = new BackgroundPagerAdapter(activity, activity.contents, activity.pager);
        activity.pager.setAdapter(activity.pageAdapter);

        activity.oldPageIndex = standard.com.mediapad.download2.MagazineUpdater.getReadPage(activity.pageRecord);
        // A saved page past the end, such as 15 of 12, falls back to page 0.
        if(activity.oldPageIndex>= activity.contents.size())
            activity.oldPageIndex=0;
        activity.pager.setCurrentItem(activity.oldPageIndex, false);
        Content content;
        // A saved page above 0 gets its animation 500 ms later through SelectPageRunnable. Page 0
        // is reported to Analytics with bookCache entry 0 as its group label and is animated at
        // once.
        if(activity.oldPageIndex > 0 && activity.oldPageIndex < activity.contents.size())
        {
            content = (Content)activity.contents.get(activity.oldPageIndex);
            activity.uiHandler.postDelayed(new SelectPageRunnable(this), 500L);
        } else
        {
            content = (Content)activity.contents.get(0);

            Analytics.trackPageView(activity.pageRecord.title, activity.pageRecord.name, (String)AppManager.bookCache.get(Integer.valueOf(0)), content.getThumbnailUrl(), "0");
            MediaKitActivity.runAnimationForPage(0);
        }
        // Saved page 4 shows as 05. With 12 contents and getThumbnailUrl returning Cover, the
        // title is Cover(05/12), with characters 6 to 8 coloured.
        int i = 1 + activity.oldPageIndex;
        String s;
        if(i<10)
            s = (new StringBuilder("0")).append(i).toString();
        else
            s = (new StringBuilder()).append(i).toString();
        SpannableStringBuilder spannablestringbuilder = new SpannableStringBuilder((new StringBuilder(String.valueOf(content.getThumbnailUrl()))).append("(").append(s).append("/").append(activity.contents.size()).append(")").toString());
        spannablestringbuilder.setSpan(new ForegroundColorSpan(Color.rgb(0, 153, 220)), (new StringBuilder(String.valueOf(content.getThumbnailUrl()))).append("(").toString().length(), (new StringBuilder(String.valueOf(content.getThumbnailUrl()))).append("(").append(s).toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        activity.titleView.setText(spannablestringbuilder);
        // Below 100, for example 45, the count reads (45%); at 100 it is cleared.
        if(activity.pageRecord.progress != 100)
            activity.countView.setText((new StringBuilder("(")).append(activity.pageRecord.progress).append("%)").toString());
        else
            activity.countView.setText("");
    }
}
