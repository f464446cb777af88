/*
 * Runs on a worker looper to make sure the shared book list is loaded, tell the UI handler to
 * rebuild its lists with code 12, and then start an update check whose outcome is reported through
 * DownloadStatusCallback.
 */
package standard.com.mediapad.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import standard.com.mediapad.AppManager;
import standard.com.mediapad.cache.MagazineCacheDao;
import standard.com.mediapad.download2.MagazineUpdater;

final class DownloadCheckHandler extends Handler {
	final BelvilioAct activity;
	
	public DownloadCheckHandler(BelvilioAct activity,Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (AppManager.bookList==null || AppManager.bookList.isEmpty()){
		    // The same lock guards the cache writes in DownloadProgressTask3.
		    synchronized (AppManager.EMPTY_BYTES){
		        MagazineCacheDao cacheDao = 
		                new MagazineCacheDao(true);
		            AppManager.bookList = cacheDao.queryAll();
    			cacheDao.close();
		    }
    		if (null != AppManager.bookList && !AppManager.bookList.isEmpty()) {
    			Message uiMsg = activity.uiHandler.obtainMessage();
    			uiMsg.what = 12;
    			uiMsg.sendToTarget();
    		}
		}else{
			if (AppManager.bookList!=null && !AppManager.bookList.isEmpty()) {
				Message uiMsg = activity.uiHandler.obtainMessage();
				uiMsg.what = 12;
				
				Bundle bundle = new Bundle();
				// Marks the list as already in memory, so the UI handler flushes it to the
				// database.
				bundle.putBoolean("savaToDB", true);
				uiMsg.setData(bundle);
				uiMsg.sendToTarget();
			}
		}
		
		// The checker's return value is kept as the activity's initialized state.
		activity.initialized = MagazineUpdater.checkUpdate(activity.mediaUrl,
				new DownloadStatusCallback(
						DownloadCheckHandler.this));
	}
}
