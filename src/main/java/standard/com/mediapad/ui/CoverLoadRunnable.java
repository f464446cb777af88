/*
 * Fills the cover grid of CoverTakephotoActivity on a background thread: cached covers are read
 * from the database and shown at once, then the server list is fetched and, when it differs,
 * written back to the database and shown instead. Each database step locks AppManager.EMPTY_BYTES,
 * the same lock DownloadProgressHandler uses, and results reach the UI as what 0 messages on
 * activity.handler; CoverTakephotoHandler handles what 0 by installing photoAdapter.
 */
package standard.com.mediapad.ui;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import standard.com.mediapad.AppManager;
import standard.com.mediapad.adapter.CoverGridAdapter;
import standard.com.mediapad.bean.CoverInfo;
import standard.com.mediapad.cache.CoverCacheDao;
import standard.com.mediapad.download2.ContentParser;
import standard.com.mediapad.download2.HttpUtil;

final class CoverLoadRunnable implements Runnable {

  final CoverTakephotoActivity activity;

  CoverLoadRunnable(CoverTakephotoActivity coverTakephotoActivity) {
    this.activity = coverTakephotoActivity;
  }

  @Override
  public final void run() {
    int size = 0;
    // 加载数据库中的封面数据
    if (activity.photoList == null) {
      activity.photoList = new ArrayList<CoverInfo>();
      synchronized (AppManager.EMPTY_BYTES) {
        CoverCacheDao coverCacheDao = new CoverCacheDao(true);
        activity.photoList = coverCacheDao.queryAllCovers();
        coverCacheDao.close();
      }

      // size is set only when the cache is read here; if photoList was already filled before run,
      // size stays 0, so any non-empty server list counts as changed.
      size = activity.photoList == null ? 0 : activity.photoList.size();

      if (activity.photoList != null && ! activity.photoList.isEmpty()) {
        activity.photoAdapter = new CoverGridAdapter(activity, activity.photoGrid, activity.photoList);
        Message message = activity.handler.obtainMessage();
        message.what = 0;
        message.sendToTarget();
      }
    }

    String response = HttpUtil.postUrl(AppManager.coverUrl);

    // A failed request keeps whatever the cache showed.
    if (response == null) {
      return ;
    }

    List<CoverInfo> infoList = ContentParser.parseContentModels(response);
    boolean updateData = false;
    if (infoList == null || infoList.isEmpty()) {
    } else {
      // The server list replaces the cache when the cache is null or empty, the counts differ, a
      // cached entry is null, or an entry with the same udid has a different timestamp; for
      // example, 5 cached and 6 fetched means an update without comparing entries.
      if (activity.photoList == null || activity.photoList.isEmpty() || infoList.size() != size) {
        updateData = true;
      } else {
        outer:
          for (int j = 0; j < infoList.size(); j += 1) {
            for (int i = 0; i < size; i += 1) {
              if (infoList.get(j) == null) {
              } else if (activity.photoList.get(i) == null) {
                updateData = true;
                break outer;
              } else if (infoList.get(j).getUdid().equals(activity.photoList.get(i).getUdid()) &&
                  (! infoList.get(j).getTimestamp().equals(activity.photoList.get(i).getTimestamp()))) {
                updateData = true;
                break outer;
              }
            }
          }
      }
    }
    if (updateData) {
      // 更新数据库中的封面数据
      synchronized (AppManager.EMPTY_BYTES) {
        CoverCacheDao coverDao = new CoverCacheDao(false);
        coverDao.clearCovers();
        int count = infoList.size();
        coverDao.beginTransaction();
        for (int i = 0; i < count; i ++) {
          coverDao.saveCover(infoList.get(i));
        }

        coverDao.commitTransaction();
        coverDao.close();
      }

      activity.photoList = infoList;
      activity.photoAdapter = new CoverGridAdapter(activity, activity.photoGrid, activity.photoList);
      Message message = activity.handler.obtainMessage();
      message.what = 0x00;
      message.sendToTarget();
    }
  }
}
