/*
 * Runs off the main thread for each download broadcast: turns the intent's counts into a
 * percentage and status on the magazine record, swaps the record into the shared book list, posts
 * a row refresh to the UI and saves the record to the cache database. Nothing happens while the
 * book list or record is missing.
 */
package standard.com.mediapad.ui;

import android.content.Intent;
import android.os.Bundle;

import java.util.Iterator;

import standard.com.mediapad.AppManager;
import standard.com.mediapad.cache.MagazineCacheDao;
import standard.com.mediapad.bean.PageRecord;
import standard.com.mediapad.download2.Logger;

final class DownloadProgressTask3 implements Runnable {
	final DownloadReceiver3 receiver;
	
	private final Intent intent;
	DownloadProgressTask3(DownloadReceiver3 receiver, Intent intent){
		this.receiver = receiver;
		this.intent = intent;
	}
	@Override
	public void run() {
		Bundle bundle = intent.getExtras();
		PageRecord record = (PageRecord) bundle.getSerializable("dowload_magazine");
		boolean downloadEndFlag = bundle.getBoolean("download_end_flag");
		int finished = bundle.getInt("finished");
		int errors = bundle.getInt("download_errors");
		if (null != AppManager.bookList && null != record) {
			int total = bundle.getInt("total");
			// Example: 45 of 50 finished with 3 errors gives 90 minus 6, so 84. The cap comes
			// before the subtraction, so 55 of 50 with 5 errors gives 100 minus 10, so 90.
			int progress = (int) (finished * 100.0F / total);
			if (progress > 100) {
				progress = 100;
			}
			progress -= (int) (errors * 100.0F / total);
			record.progress = progress;
			// Status 2 means in progress here; 100 or more becomes status 1 at exactly 100.
			record.status = 2;
			Logger.logInfo("杂志ID:" + record.id + " 完成进度:" + record.progress + " 是否下载结束:" + downloadEndFlag);
			if (record.progress >= 100) {
				record.status = 1;
				record.progress = 100;
			}

			if (null != record) {
				Iterator<PageRecord> i = AppManager.bookList.iterator();
				int index = 0;
				while (i.hasNext()) {
					PageRecord entry = i.next();
					if (entry.id.equals(record.id)) {
						AppManager.bookList.set(index, record);

						// A download that ended below 100 gets status 3.
						if (downloadEndFlag && record.progress < 100) {
							record.status = 3;
							AppManager.bookList.set(index, record);
						}
						receiver.activity.uiHandler.post(new DownloadUpdateTask(DownloadProgressTask3.this, index));
						break;
					}
					index++;
				}
			}
			// The same lock guards the cache read in DownloadCheckHandler; a failed save is only
			// logged.
			synchronized (AppManager.EMPTY_BYTES) {
				try {
					MagazineCacheDao cacheDao = 
						new MagazineCacheDao(false);
					cacheDao.updateMagazine(record);
					cacheDao.close();
				} catch (Exception e) {
					Logger.logError("update to database error:"
							+ e.getMessage());
				}
			}
		}
	}
}
