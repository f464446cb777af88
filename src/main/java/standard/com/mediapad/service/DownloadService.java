/*
 * Runs a background service that turns an "add_to_download" request into one download task per
 * page that still lacks a local file, and tears everything down when destroyed. onStart hands each
 * request to a new thread that calls startDownload, which registers a TaskState with the shared
 * download manager before starting the tasks. Task callbacks go through ServiceCallback onto the
 * single shared executor, where FinishedDownloadTask or FailedDownloadTask update that state. A
 * "pause_to_download" broadcast reaches PauseReceiver, which cancels one page record's tasks.
 * onCreate must run before onStart, because it creates the executors list that onStart appends to.
 */
package standard.com.mediapad.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.HandlerThread;
import android.os.IBinder;

import com.belvilio.effect.bean.Content;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import standard.com.mediapad.AppManager;
import standard.com.mediapad.bean.PageRecord;
import standard.com.mediapad.cache.TaskState;
import standard.com.mediapad.download.DownloadManagerImpl;
import standard.com.mediapad.download.DownloadTask;
import standard.com.mediapad.download.DownloadTaskListener;
import standard.com.mediapad.download2.Logger;

public class DownloadService extends Service {

    /**
     * Shared single-thread executor for post-download handling, so completions and failures are
     * processed one at a time in submission order. It is public and non-final because
     * ServiceCallback replaces it with a fresh one after it has been shut down.
     */
    public ExecutorService executor = Executors.newSingleThreadExecutor();
    PauseReceiver pauseReceiver;

    HandlerThread saveDbThread = new HandlerThread("saveDb");

    /**
     * Per-request executors created in onStart, kept so onDestroy can shut each of them down.
     */
    private List executors;

    private DownloadTaskListener downloadCallback = new ServiceCallback(this);

    /**
     * Returns false instead of throwing when the path cannot be checked, including a null path, so
     * callers can test optional files without handling exceptions.
     */
    public static boolean fileExists(String path) {
        try {
            File f = new File(path);
            if (f.exists()) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Does nothing if a TaskState for this page record id is already registered, so a repeated
     * request for the same record starts no second set of tasks.
     */
    public final void startDownload(int startId, List entry, PageRecord pageRecord, ExecutorService startDownloadThreadPool, int total) {
        DownloadManagerImpl manager = (DownloadManagerImpl) AppManager.getStorage();
        TaskState downloadInfo = new TaskState();
        downloadInfo.path = pageRecord.id;
        TaskState taskState = manager.findDownloadInfo(pageRecord.id);
        int size = 0;
        // In TaskState, total holds the finished count and progress the expected count. The
        // finished count starts at total minus the pages passed in, clamped at zero: with total 20
        // and 15 entries, 5 count as done, and the state is complete when total reaches progress
        // at 20.
        if (taskState == null) {
            size = total - entry.size();
            if (size < 0) {
                size = 0;
            }
            downloadInfo.total = size;
            downloadInfo.progress = total;
            downloadInfo.executor = startDownloadThreadPool;
            downloadInfo.paused = true;
            manager.setActive(downloadInfo);
            Logger.logInfo("Start Download..");
            Logger.logInfo("total:" + total + ",finished:" + size);
            List downloadList = new ArrayList();
            for (int i = 0; i < entry.size(); i++) {
                Logger.logInfo("Download:" + i);
                Content content = (Content) entry.get(i);
                // Each content records its index in height and the list size in width; the result
                // handlers treat height + 1 == width as the last entry.
                content.height = i;
                content.width = entry.size();
                // Only entries without a non-blank local path get a task; entries that already
                // have one still count in entry.size().
                if (content.getLocalPath() == null || "".equals(content.getLocalPath().trim())) {
                    DownloadTask task = new DownloadTask(content, startId, startDownloadThreadPool, this, pageRecord);
                    task.setListener(downloadCallback);
                    downloadList.add(task);
                }
            }
            downloadInfo.listeners = downloadList;
            // Registered before any task starts, so a handler that looks the state up by this
            // record's id finds it.
            manager.addDownloadInfo(downloadInfo);
            for (int i = 0; i < downloadList.size(); i++) {
                DownloadTask task = (DownloadTask) downloadList.get(i);
                task.start();
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {

        // Receive Pause Broadcast.
        IntentFilter filter = new IntentFilter();
        filter.addAction("pause_to_download");
        pauseReceiver = new PauseReceiver(this);
        registerReceiver(pauseReceiver, filter);
        saveDbThread.start();
        executors = new ArrayList();
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // shutdownNow interrupts a running handler and drops queued ones.
        if (executor != null && !executor.isShutdown()) {
            executor.shutdownNow();
        }
        if (executors != null && !executors.isEmpty()) {
            for (int i = 0; i < executors.size(); i++) {
                ExecutorService executorService = (ExecutorService) executors.get(i);
                if (executorService != null && !executorService.isShutdown()) {
                    executorService.shutdownNow();
                }
            }
        }
        unregisterReceiver(pauseReceiver);
        DownloadManagerImpl manager = (DownloadManagerImpl) AppManager.getStorage();
        List downloadInfos = manager.getDownloads();
        if (downloadInfos != null && !downloadInfos.isEmpty()) {

            // A snapshot of the entries is taken first, and each removal uses the snapshot's entry
            // at the same index.
            List deleteDownloads = new ArrayList();
            for (int i = 0; i < downloadInfos.size(); i++) {
                deleteDownloads.add((TaskState) downloadInfos.get(i));
            }

            // For every registered state, cancels its tasks, clears its task list and stops its
            // executor.
            for (int i = 0; i < downloadInfos.size(); i++) {

                TaskState downloadInfo = (TaskState) downloadInfos.get(i);
                manager.removeDownloadInfo((TaskState) deleteDownloads.get(i));
                List downloadTasks = downloadInfo.listeners;
                for (Iterator iterator = downloadTasks.iterator(); iterator.hasNext(); ) {
                    ((DownloadTask) iterator.next()).cancel();
                }
                downloadTasks.clear();
                downloadInfo.executor.shutdownNow();
            }
            downloadInfos.clear();
        }
        super.onDestroy();
        Logger.logInfo("DownloadService.onDestroy");
    }

    @Override
    public void onStart(Intent intent, int startId) {

        super.onStart(intent, startId);
        if (intent != null) {
            String action = intent.getAction();
            Logger.logInfo("DownloadService.onStart - " + action);
            if (action != null && action.equals("add_to_download")) {

                // Each request gets its own single-thread pool for its tasks, recorded in
                // executors so onDestroy can stop it.
                ExecutorService startDownloadThreadPool = Executors.newSingleThreadExecutor();
                executors.add(startDownloadThreadPool);
                int total = intent.getIntExtra("total", 0);

                PageRecord pageRecord = (PageRecord) intent.getSerializableExtra("extra_entry");
                List entry = (List) intent.getSerializableExtra("extra_entry_list");
                // startDownload runs on a new thread so the manager and list work stay off the
                // thread that delivers onStart.
                new Thread(
                        new StartDownloadTask(this, startId, entry, pageRecord, startDownloadThreadPool, total)
                ).start();
            }
        }
    }
}
