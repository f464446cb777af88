/*
 * Polls the download list on its own thread, sending each task to owner.handler five seconds apart
 * and re-reading the list after every pass. When the list comes back null or empty, it cancels the
 * download notification, shuts down the polling executor and stops DownloadService.
 */
package standard.com.mediapad.ui;

import android.content.Intent;
import android.os.Message;

import java.util.List;

import app.res.generated.R;
import standard.com.mediapad.cache.TaskState;
import standard.com.mediapad.service.DownloadService;

final class DownloadLoopRunnable implements Runnable {
  final DownloadNotifier owner;

  DownloadLoopRunnable(DownloadNotifier notifier) {
    this.owner = notifier;
  }

  @Override
  public final void run() {
    List<TaskState> tasks = owner.database.getDownloads();
    boolean hasTasks = tasks != null && ! tasks.isEmpty();
    while (hasTasks) {
      for (int i = 0; i < tasks.size(); i ++) {
        // When DownloadNotifier.sLoaded is false, the executor is shut down, but this loop keeps
        // sending messages until the list empties.
        if (! DownloadNotifier.sLoaded) {
          if (! owner.executor.isShutdown()) {
            owner.executor.shutdownNow();
          }
        }
        Message message = new Message();
        message.obj = tasks.get(i);
        owner.handler.sendMessage(message);
        try {
          Thread.sleep(5000);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      }
      tasks = owner.database.getDownloads();
      hasTasks = tasks != null && ! tasks.isEmpty();
    }
    //取消Notification
    owner.notificationManager.cancel(R.string.down_app_name);
    if (! owner.executor.isShutdown()) {
      owner.executor.shutdownNow();//终止轮询
    }
    Intent intent = new Intent(owner.context, DownloadService.class);
    owner.context.stopService(intent);//终止下载服务
  }
}
