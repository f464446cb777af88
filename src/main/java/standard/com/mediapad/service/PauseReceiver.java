/*
 * Cancels one page record's downloads when the pause broadcast arrives, and removes its files. The
 * record id comes from the data extra; if a TaskState is registered, it is unregistered, its tasks
 * are cancelled, its executor is stopped, and the number of queued runnables that never started is
 * logged. The record's directory under baseDir is then deleted whether or not a state was found.
 */
package standard.com.mediapad.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import standard.com.mediapad.AppManager;
import standard.com.mediapad.cache.TaskState;
import standard.com.mediapad.download.DownloadManagerImpl;
import standard.com.mediapad.download.DownloadTask;
import standard.com.mediapad.download2.FileUtils;
import standard.com.mediapad.download2.Logger;

final class PauseReceiver extends BroadcastReceiver {

    final DownloadService service;

    PauseReceiver(DownloadService service) {
        this.service = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {

        String id = intent.getStringExtra("data");
        DownloadManagerImpl manager = (DownloadManagerImpl) AppManager.getStorage();
        TaskState downloadInfo = manager.findDownloadInfo(id);
        if (downloadInfo != null) {

            manager.removeDownloadInfo(downloadInfo);
            List downloadTasks = downloadInfo.listeners;
            for (Iterator iterator = downloadTasks.iterator(); iterator.hasNext(); ) {
                ((DownloadTask) iterator.next()).cancel();
            }
            downloadTasks.clear();
            Logger.logInfo("Runable Size:" + downloadInfo.executor.shutdownNow().size());
        }

        String loadFileName = FileUtils.baseDir + id;
        File file = new File(loadFileName);
        File newFile = new File(FileUtils.baseDir + id + "_" + System.currentTimeMillis());
        // The directory is renamed to a timestamped name before deletion, and only when both paths
        // resolve inside baseDir, so an id whose .. segments lead outside it moves or deletes
        // nothing.
        if (isInsideBaseDir(file) && isInsideBaseDir(newFile)) {
            file.renameTo(newFile);
            FileUtils.deleteDir(newFile.getAbsolutePath());
        }

        Logger.logInfo("Pause Download. Mag Id:" + id);
    }

    /**
     * Compares canonical paths, with a trailing separator added to the base: for base /data/media,
     * /data/media/x passes while /data/media2/x is rejected. An IOException while resolving
     * returns false, which skips the deletion.
     */
    private static boolean isInsideBaseDir(File file) {
        try {
            String base = new File(FileUtils.baseDir).getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }
}
