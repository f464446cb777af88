/*
 * Represents one content download. start wraps a DownloadWorker in a FutureTask and submits it to
 * the given executor. The worker reports bytes through updateProgress, which writes percent and
 * speed into the Content and forwards it, throttled, to the manager from AppManager.getStorage.
 * onComplete and onError pass the outcome to the listener unless the future was cancelled.
 */
package standard.com.mediapad.download;

import android.content.Context;

import com.belvilio.effect.bean.Content;

import java.io.Serializable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.FutureTask;

import standard.com.mediapad.AppManager;
import standard.com.mediapad.bean.PageRecord;

/**
 * 下载任务
 *
 */
public final class DownloadTask implements Serializable {
	FutureTask future;
	public ExecutorService executor = null;
	
	private int totalSize;
	private int downloadedSize;
	private DownloadWorker worker;
	private float progress; // 0-100
	private Content content;
	private DownloadManager manager;
	private long lastUpdateTime;
	private boolean paused = false;
	private DownloadTaskListener listener;
	private long startTime = 0;
	private int position;
	Context context;
	
	private PageRecord downloadInfo;

	public DownloadTask(Content content, int position, ExecutorService executor,
			Context context, PageRecord downloadInfo) {
		this.content = content;
		this.progress = 0;
		this.lastUpdateTime = System.currentTimeMillis();
		this.position = position;
		this.manager = AppManager.getStorage();
		this.executor = executor;
		this.context = context;
		
		this.downloadInfo = downloadInfo;
	}

	public void setTotalSize(int totalSize) {
		this.totalSize = totalSize;
	}

	/**
	 * 开始下载时间
	 */
	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setListener(DownloadTaskListener listener) {
		this.listener = listener;
	}

	/**
	 * 是否暂停
	 */
	public boolean isPaused() {
		return paused;
	}

	/**
	 * 开始下载
	 */
	public void start() {
		worker = new DownloadWorker(context, this);
		future = new FutureTask(worker);
		executor.submit(future);
	}

	/**
	 * 更新进度
	 * 
	 * @param downloadedSize
	 *            已下载大小(字节数)
	 */
	public void updateProgress(int downloadedSize) {
		this.downloadedSize = downloadedSize;
		float oldProgress = progress;
		long time = System.currentTimeMillis();
		// Computes the percent of totalSize and stores it in content.rating. Example: 2048 of 8192
		// bytes gives 25.0.
		this.progress = this.downloadedSize * 100f / totalSize;
		content.rating = this.progress;
		// Pushes an update at most every 500 ms while the percent changes, and every 2000 ms while
		// it stands still.
		if (this.progress != oldProgress && time - lastUpdateTime >= 500
				|| this.progress == oldProgress && time - lastUpdateTime >= 2000) {
			lastUpdateTime = System.currentTimeMillis();
			// viewType gets the bytes per second since setStartTime. Example: 512000 bytes after
			// 2000 ms gives 256000.
			content.viewType = (int) (this.downloadedSize * 1000f / (lastUpdateTime - startTime));
			manager.onContentUpdate(content);
		}
	}

	public void cancel() {
		future.cancel(true);
	}

	public int getTotalSize() {
		return totalSize;
	}

	public int getDownloadedSize() {
		return downloadedSize;
	}

	public void resetProgress() {
		if (listener != null) {
			DownloadTaskListener current = listener;
		}
		progress = 0;
		downloadedSize = 0;
	}

	/**
	 * Needs start to have run first, since future is set there. A cancelled future skips both the
	 * listener and the progress change; onError follows the same rule.
	 */
	public void onComplete() {
		if (!future.isCancelled()) {
			if (listener != null)
				listener.onComplete(DownloadTask.this);
			progress = 100f;
		}
	}

	public void onError() {
		if (!future.isCancelled()) {
			if (listener != null)
				listener.onError(DownloadTask.this);
			progress = 0;
		}
	}

	/**
	 * The primary URL comes from the content's getDate value and the backup URL from getCategory.
	 */
	public String getUrl() {
		return content.getDate();
	}
	
	public String getBackupUrl() {
		return content.getCategory();
	}

	public Content getContent() {
		return content;
	}

	public PageRecord getDownloadInfo() {
		return downloadInfo;
	}

}
