/*
 * An AsyncTask decides on a background thread whether a magazine item still has uncached content,
 * records that as the item's status, and registers or activates its download. It reads the content
 * cache DAO, writes to the owner's downloadStore and the given DownloadManagerImpl, then signals
 * the owner's callback. onPostExecute does nothing, so all the work and the callback run off the
 * UI thread.
 */
package standard.com.mediapad.download2;

import android.os.AsyncTask;

import java.util.List;

import standard.com.mediapad.AppManager;
import standard.com.mediapad.bean.PageRecord;
import standard.com.mediapad.cache.ContentCacheDao;
import standard.com.mediapad.cache.TaskState;
import standard.com.mediapad.download.DownloadManagerImpl;

final class LoadTask extends AsyncTask<Object, Object, Void> {
    final MagazineClickHandler owner;
    private final PageRecord item;
    private final int index;
    private final DownloadManagerImpl downloadManager;

    LoadTask(MagazineClickHandler owner, PageRecord item, int index, DownloadManagerImpl downloadManager) {
        this.owner = owner;
        this.item = item;
        this.index = index;
        this.downloadManager = downloadManager;
    }

    @Override
    protected final Void doInBackground(Object... params) {
        Logger.logError(toString());
        List uncachesUdids;
        int count;
        // The DAO is opened, queried and closed while holding the lock on AppManager.EMPTY_BYTES,
        // so any other code locking that object cannot interleave with it.
        synchronized (AppManager.EMPTY_BYTES) {
            ContentCacheDao magazineCacheDao = new ContentCacheDao(true);
            uncachesUdids = magazineCacheDao.queryUncachedContents(item.id);
            count = magazineCacheDao.countByMagUdid(item.id);
            magazineCacheDao.close();
        }
        // A null result counts like an empty list and gives status 1; any uncached entry gives
        // status 2, and download info is added only once per item id.
        if (uncachesUdids != null && uncachesUdids.size() != 0) {
            // 如果尚无此项的下载信息，则添加下载信息
            if (owner.downloadStore.findDownloadInfo(item.id) == null) {
                owner.downloadStore.addDownload(item, uncachesUdids, index, count);
            }
            item.status = 2;
            MagazineClickHandler.saveMagazineState(owner, item, index);
        } else {
            item.status = 1;
            MagazineClickHandler.saveMagazineState(owner, item, index);
        }
        TaskState taskState = downloadManager.findDownloadInfo(item.id);
        if (taskState != null) {
            downloadManager.setActive(taskState);
        }
        owner.callback.onDone();
        return null;
    }

    @Override
    protected final void onPostExecute(Void result) {
    }
}
