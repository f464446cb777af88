/*
 * Runs one DownloadTask on the executor. It polls the manager until the task's TaskState is
 * flagged, checks external storage, and streams the primary URL into a cache file named by the
 * URL's MD5 hex. When the byte count matches, it also fetches the backup URL. Each outcome ends in
 * task.onComplete or task.onError, and any exception is logged and turned into onError after the
 * partial primary file is deleted.
 */
package standard.com.mediapad.download;

import android.content.Context;
import android.os.StatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import standard.com.mediapad.AppManager;
import standard.com.mediapad.cache.TaskState;
import standard.com.mediapad.download2.FileUtils;
import standard.com.mediapad.download2.Logger;
import standard.com.mediapad.download2.Md5Util;

public final class DownloadWorker implements Callable {
	DownloadTask task;
	private DownloadManagerImpl manager;
	Context context;
	
	public DownloadWorker(Context context,DownloadTask downloadTask) {
		this.task = downloadTask;
		this.context=context;
		// The cast needs AppManager.getStorage to return a DownloadManagerImpl; otherwise
		// construction throws ClassCastException.
		this.manager = (DownloadManagerImpl) AppManager.getStorage();
	}

	private Boolean download(final DownloadTask task) throws IOException {
		FileOutputStream fos = null;
		File localFile = null;
		try {
			// 等待该任务被激活
			while (true) {
				TaskState info = manager.findDownloadInfo(task.getDownloadInfo().id);
				if (info.paused == false) {
					Thread.sleep(10000L);
				} else {
					break;
				}
			}
			Thread.sleep(2000L);
			task.resetProgress();
			HttpGet request = new HttpGet(task.getUrl());
			HttpClient client = new DefaultHttpClient();
			HttpResponse res = client.execute(request);
			HttpEntity entity = res.getEntity();
			InputStream is = entity.getContent();

			// getContentLength is -1 when unknown. Then the space check passes, and the size read
			// up to the end of the stream becomes the total.
			int totalSize = (int) entity.getContentLength();
			
			// Stays -1 when external storage is not mounted, and the next check then shows a toast
			// and aborts.
			long freeSize = -1;
			if (android.os.Environment.MEDIA_MOUNTED
					.equals(android.os.Environment.getExternalStorageState())) {
				File sdcardDir = android.os.Environment
						.getExternalStorageDirectory();
				StatFs sf = new StatFs(sdcardDir.getPath());
				long blockSize = sf.getBlockSize();
				long availCount = sf.getAvailableBlocks();
				freeSize = availCount * blockSize;
				Logger.logError("剩余空间:" + freeSize);
			}
			if (freeSize < 0) {
				AppManager.handler.post(new SdCardUnavailableRunnable(this));
				throw new Exception();
			}
			
			Logger.logError("totalSize:" + totalSize);
			// Needs free space of at least twice the content length. Example: a 300 MB file needs
			// 600 MB free.
			if (totalSize * 2 > freeSize) {
				AppManager.handler.post(new SpaceShortageRunnable(this));
				 throw new Exception();
			}
			task.setTotalSize(totalSize);
			File f = new File(FileUtils.baseDir + "cache");
			if (!f.exists())
				f.mkdirs();

			String localFilePath = Md5Util.md5Hex(task.getUrl());
			localFile = new File(f, localFilePath);
			Logger.logInfo("download " + localFile.getAbsolutePath());
			if (localFile.exists()) {
				localFile.delete();
			}
			fos = new FileOutputStream(localFile);
			// A null stream counts as completion and leaves an empty file behind.
			if(is == null) {
				task.onComplete();
				return null;
			}

			task.setStartTime(System.currentTimeMillis());
			byte[] buf = new byte[1024];
			int numread;
			while ((numread = is.read(buf)) > 0) {
				// The check runs after a read, so a stop discards the chunk just read. The byte
				// count is then short, which sends the run into the mismatch branch.
				if(task.isPaused() || task.executor == null || task.executor.isShutdown()){
					break;
				}
				
				fos.write(buf, 0, numread);
				int progressSize = task.getDownloadedSize() + numread;
				task.updateProgress(progressSize);
			}
			// The downloaded count becomes the total only when the length was unknown and the
			// stream hit its end, so the equality check that follows passes.
			if (totalSize < 0 && numread < 0) {
				task.setTotalSize(task.getDownloadedSize());
			}
			if (task.getTotalSize() == task.getDownloadedSize()) {
			
				if (task.getBackupUrl() != null && !"".equals(task.getBackupUrl())) {
					request = new HttpGet(task.getBackupUrl());
					res = client.execute(request);
					entity = res.getEntity();
					is = entity.getContent();
					localFilePath = Md5Util.md5Hex(task.getBackupUrl());
					File backupFile = new File(f, localFilePath);
					if (backupFile.exists()) {
						backupFile.delete();
					}
					fos.close();
					fos = new FileOutputStream(backupFile);
					if(is == null) {
						task.onComplete();
						return null;
					}
					// The backup is written without progress updates. Stopping this loop early
					// deletes the backup file and reports an error.
					while ((numread = is.read(buf)) > 0) {
						if(task.isPaused() || task.executor == null || task.executor.isShutdown()){
							fos.close();
							fos = null;
							if (backupFile.exists())
								FileUtils.deleteFile(backupFile.getAbsolutePath());
							task.onError();
							return null;
						}
						
						fos.write(buf, 0, numread);
					}
				}
				
				task.onComplete();
			} else {
				Logger.logError("下载的文件大小不一致...");
				// A size mismatch deletes the partial primary file before reporting the error.
				fos.close();
				if (localFile.exists())
					FileUtils.deleteFile(localFile.getAbsolutePath());
				task.onError();
				fos = null;
			}
		} catch (Exception ex) {
			Logger.logError(String.valueOf(ex.getMessage()));
			if (fos != null) {
				fos.close();
				fos = null;
			}
			if (localFile != null) {
				if (localFile.exists())
					FileUtils.deleteFile(localFile.getAbsolutePath());
			}
			task.onError();
		} finally {
			if (fos != null)
				fos.close();
		}
		return null;
	}

	@Override
	public Object call() throws IOException {
		download(task);
		return null;
	}
}
