/*
 * Runs a magazine update in the background for NotificationDetailsActivity, working on the
 * AppManager.bookList entry at the activity's itemIndex. It queries the content cache, hands
 * uncached items to the activity's DownloadManager and persists the record's status. After a
 * five-second pause it clears the record's stored download info, sends message code 4 to the
 * activity's handler and broadcasts PUSH_RECEIVER. Database work holds the AppManager.EMPTY_BYTES
 * lock.
 */
package com.tellenix;

import android.content.Intent;
import android.os.Message;

import java.util.List;

import standard.com.mediapad.AppManager;
import standard.com.mediapad.bean.PageRecord;
import standard.com.mediapad.cache.ContentCacheDao;
import standard.com.mediapad.cache.MagazineCacheDao;
import standard.com.mediapad.cache.TaskState;
import standard.com.mediapad.download.DownloadManager;
import standard.com.mediapad.download2.Logger;

/**
 * Queues the selected magazine's uncached content for download and stores its new state.
 */
final class NotificationUpdateTask implements Runnable {
	final NotificationDetailsActivity activity;

	NotificationUpdateTask(NotificationDetailsActivity a) {
		activity = a;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void run() {
		List list = null;
    	PageRecord pageRecord = (PageRecord) AppManager.bookList.get(activity.itemIndex);
    	DownloadManager task = activity.downloadManager;
    	int position = activity.itemIndex;
    	// Status 2 is set before the query; it ends as 1 when nothing is left to fetch and as 2
    	// when a download was queued.
    	pageRecord.status = 2;
    	int total = 0;
    	synchronized (AppManager.EMPTY_BYTES) {
    		ContentCacheDao db = new ContentCacheDao(true);
    		list = db.queryUncachedContents(pageRecord.id);
    		// total comes from countByMagUdid and is passed to addDownload alongside the uncached
    		// list.
    		total = db.countByMagUdid(pageRecord.id);
    		db.close();
    	}
    	
    	if(list==null||list.size()==0){
    		pageRecord.status = 1;
    		if (AppManager.bookList != null) {
				AppManager.bookList.set(position, pageRecord);
			}
    	} else {
    		task.addDownload(pageRecord, list,position,total);
    		pageRecord.status = 2;
    		if (AppManager.bookList != null) {
				AppManager.bookList.set(position, pageRecord);
			}
    	}
    	
    	synchronized (AppManager.EMPTY_BYTES) {
    		try {
    			MagazineCacheDao db = new MagazineCacheDao(false);
    			db.updateMagazine(pageRecord);
    			db.close();
    		} catch (Exception e) {
    			// A failed update is only logged, so the pause, handler message and broadcast
    			// still follow.
    			Logger.logError("update to database error:" + e.getMessage());
    		}
    	}
    	
    	try {
			Thread.sleep(5*1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		TaskState downloadTask = activity.recordStore.findDownloadInfo(((PageRecord) AppManager.bookList.get(activity.itemIndex)).id);
		if (downloadTask!=null) {
			activity.recordStore.removeDownloadInfo(downloadTask);
		}
		Message msg = activity.handler.obtainMessage();
		msg.what = 4;
		msg.sendToTarget();

		Intent intent = new Intent();
		intent.setAction("chenghua.com.mediapad.PUSH_RECEIVER");
		activity.sendBroadcast(intent);
	}
}
