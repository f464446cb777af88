/*
 * Handles one failed page download on the service's shared executor. A failure still counts
 * towards the finished total, so a record whose pages have all ended, successfully or not, is
 * removed and reported finished to the manager. The failure is also counted in retryCount, which
 * the broadcast reports as download_errors. Nothing happens if no TaskState is registered for the
 * page record.
 */
package standard.com.mediapad.service;

import android.content.Intent;
import android.os.Bundle;

import com.belvilio.effect.bean.Content;

import standard.com.mediapad.AppManager;
import standard.com.mediapad.cache.ContentCacheDao;
import standard.com.mediapad.cache.MagazineCacheDao;
import standard.com.mediapad.cache.TaskState;
import standard.com.mediapad.download.DownloadManagerImpl;
import standard.com.mediapad.download.DownloadTask;
import standard.com.mediapad.download2.Logger;

final class FailedDownloadTask implements Runnable {

    final ServiceCallback callback;

    private final DownloadTask task;

    FailedDownloadTask(ServiceCallback callback, DownloadTask task) {
        this.callback = callback;
        this.task = task;
    }

    @Override
    public final void run() {
        Content content = task.getContent();
        DownloadManagerImpl manager = (DownloadManagerImpl) AppManager.getStorage();
        TaskState downloadInfo = manager.findDownloadInfo(task.getDownloadInfo().id);
        if (downloadInfo != null) {
            // Failed pages advance the finished count too; otherwise a record with any failure
            // would never reach its expected count.
            downloadInfo.total = downloadInfo.total + 1;
            downloadInfo.retryCount = downloadInfo.retryCount + 1;
            manager.updateDownloadInfo(downloadInfo);
            if (downloadInfo.total == downloadInfo.progress) {
                manager.removeDownloadInfo(downloadInfo);
                task.cancel();
                manager.onDownloadFinished(task);
            }

            // Only the entry with the highest index recomputes stored progress: with 18 of 20
            // pages cached, progress is 90 and status 3 is written; at 20 of 20 it is 100 and
            // status 1. A page count of zero gives 0.
            if ((content.height + 1) == content.width) {
                // Locks the same object as FinishedDownloadTask, so the two never use the cache
                // DAOs at the same time.
                synchronized (AppManager.EMPTY_BYTES) {

                    ContentCacheDao cacheDao = new ContentCacheDao(true);

                    int downloadedProgress = cacheDao.countCachedByMagUdid(downloadInfo.path);
                    int totalProgress = cacheDao.countByMagUdid(downloadInfo.path);

                    cacheDao.close();

                    int progress = totalProgress == 0 ? 0 : downloadedProgress * 100 / totalProgress;

                    MagazineCacheDao magazineCacheDao = new MagazineCacheDao(false);
                    if (progress >= 100) {
                        magazineCacheDao.updateStatus(task.getDownloadInfo().id, 1);
                    } else {
                        magazineCacheDao.updateStatus(task.getDownloadInfo().id, 3);
                    }
                    magazineCacheDao.updateProgress(downloadInfo.path, progress);
                    magazineCacheDao.close();
                }
            }

            Intent intent = new Intent();
            intent.setAction("chenghua.com.mediapad.BELVILIO_RECEIVER");
            Bundle bundle = new Bundle();
            bundle.putSerializable("dowload_magazine", task.getDownloadInfo());
            bundle.putInt("finished", downloadInfo.total);
            bundle.putInt("total", downloadInfo.progress);
            Logger.logInfo((content.height + 1) + "/" + content.width);
            bundle.putBoolean("download_error_flag", true);
            // The end flag is true for the highest-index entry, the same test as height + 1 ==
            // width.
            bundle.putBoolean("download_end_flag", (content.height) == (content.width - 1) ? true : false);
            bundle.putInt("download_errors", downloadInfo.retryCount);
            intent.putExtras(bundle);
            callback.service.sendBroadcast(intent);
        }
    }
}
