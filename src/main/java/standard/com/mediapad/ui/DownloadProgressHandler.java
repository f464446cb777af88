/*
 * Updates the download notification for one TaskState per message, the object DownloadLoopRunnable
 * sends. It reads the magazine title, fills the task's RemoteViews and Notification from owner's
 * maps keyed by task.path, posts the notification and records unpack progress in the magazine
 * cache. Every task shares the notification id R.string.down_app_name, so each update replaces the
 * one shown.
 */
package standard.com.mediapad.ui;

import android.app.Notification;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;

import java.util.List;

import app.res.generated.R;
import standard.com.mediapad.AppManager;
import standard.com.mediapad.bean.PageRecord;
import standard.com.mediapad.cache.ContentCacheDao;
import standard.com.mediapad.cache.MagazineCacheDao;
import standard.com.mediapad.cache.TaskState;
import standard.com.mediapad.download.DownloadManagerImpl;
import standard.com.mediapad.download2.Logger;

/**
 * 下载进度Handler
 */
final class DownloadProgressHandler extends Handler {
  final DownloadNotifier owner;

  /**
   * 构造下载进度Handler
   *
   * @param notifier 下载通知管理器
   */
  DownloadProgressHandler(DownloadNotifier notifier) {
    super();
    this.owner = notifier;
  }

  @Override
  public final void handleMessage(Message message) {
    final TaskState task = (TaskState) message.obj;
    String title = "";
    int unzipPercent;
    int progress = task.progress == 0 ? 0 : task.total * 100 / task.progress;
    float retryProgress = task.retryCount * 100.0f / task.progress;
    int totalProgress = progress - (int) retryProgress;

    // The title comes from the first magazine record whose udid equals task.path; with no record
    // it stays empty, and the text then begins with the newline.
    synchronized (AppManager.EMPTY_BYTES) {
      MagazineCacheDao magazineDao = new MagazineCacheDao(true);
      List<PageRecord> magazineRecords = magazineDao.queryByUdid(task.path);
      magazineDao.close();
      if (magazineRecords != null && ! magazineRecords.isEmpty()) {
        title = magazineRecords.get(0).title;
      }
    }
    StringBuilder contentBuilder = new StringBuilder(String.valueOf(title));
    contentBuilder.append("\n进度：").append(totalProgress).append("%");

    RemoteViews remoteViews = owner.remoteViews.get(task.path);
    Notification notification = owner.notifications.get(task.path);
    // Tasks that lack either a RemoteViews or a Notification registered in owner are skipped with
    // no update.
    if (remoteViews == null || notification == null) {
      super.handleMessage(message);
      return;
    }

    remoteViews.setProgressBar(R.id.progress, 100, totalProgress, false);
    remoteViews.setTextViewText(R.id.title, contentBuilder.toString());
    notification.contentView = remoteViews;
    notification.contentIntent = owner.pendingIntent;

    // When sLoaded is false, the executor is shut down and the notification cancelled, both only
    // if the executor was still running.
    if (! DownloadNotifier.sLoaded) {
      if (! owner.executor.isShutdown()) {
        owner.executor.shutdownNow();
        owner.notificationManager.cancel(R.string.down_app_name);
      }
    } else {
      try {
        owner.notificationManager.notify(R.string.down_app_name, notification);
        synchronized (AppManager.EMPTY_BYTES) {
          ContentCacheDao contentDao = new ContentCacheDao(true);
          int downloaded = contentDao.countCachedByMagUdid(task.path);
          int total = contentDao.countByMagUdid(task.path);
          contentDao.close();
          // Percent of cached contents, rounded down: 30 cached of 120 gives 25, and with no
          // contents it is 0. Status 1 is written once it reaches 100.
          unzipPercent = total == 0 ? 0 : downloaded * 100 / total;

          MagazineCacheDao magazineDao = new MagazineCacheDao(false);
          magazineDao.updateProgress(task.path, unzipPercent);
          if (unzipPercent >= 100) {
            magazineDao.updateStatus(task.path, 1);
          }
          magazineDao.close();
        }
      } catch (Exception e) {
        // A failure in notify or in the database updates is printed, and the rest of the method
        // still runs.
        e.printStackTrace();
      }
    }

    DownloadManagerImpl downloadStorage = (DownloadManagerImpl) AppManager.getStorage();
    List<TaskState> downloadingTasks = downloadStorage.getDownloads();
    // Ends the notification once the storage reports no downloads.
    if (downloadingTasks == null || downloadingTasks.isEmpty()) {
      Logger.logError("notificationManager.cancel");
      // 任务完成，取消Notification
      owner.notificationManager.cancel(R.string.down_app_name);
    }
    super.handleMessage(message);
  }
}
