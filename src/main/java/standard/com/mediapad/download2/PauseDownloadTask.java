/*
 * Background job run by DeleteConfirmListener that resets a magazine. It broadcasts a
 * pause_to_download intent carrying the magazine id. It then sets status and progress to 0 in
 * AppManager.bookList and the magazine cache, and sets the stored read page to 0. It reports
 * onNoUpdate after the database write and onSuccess after a half-second pause, both from this
 * worker thread.
 */
package standard.com.mediapad.download2;

import android.content.Context;
import android.content.Intent;

import standard.com.mediapad.AppManager;
import standard.com.mediapad.bean.PageRecord;
import standard.com.mediapad.cache.MagazineCacheDao;

final class PauseDownloadTask implements Runnable {
	final DeleteConfirmListener owner;
	private final int index;	
	private final Context context;	
	private final PageRecord magazine;	
	private final UpdateCallback callback;
	
	PauseDownloadTask(DeleteConfirmListener owner, int pos,
			Context context, PageRecord bean, UpdateCallback uiCallback) {
		this.owner = owner;
		index = pos;
        this.context = context;
        magazine = bean; 
        callback = uiCallback;
	}

	public final void run() {
		Intent localIntent = new Intent();
		localIntent.setAction("pause_to_download");
		// The id is read from the list entry at index before that entry is replaced with magazine.
		localIntent.putExtra("data", ((PageRecord) AppManager.bookList.get(index)).id);
		context.sendBroadcast(localIntent);
		magazine.status = 0;
		magazine.progress = 0;
		AppManager.bookList.set(index, magazine);
		try {
			synchronized (AppManager.EMPTY_BYTES) {
				MagazineCacheDao magazineDb = new MagazineCacheDao(false);
				magazineDb.updateMagazine(magazine);
				magazineDb.close();
			}
			// If the cache write throws, onNoUpdate is skipped, but onSuccess below still runs.
			callback.onNoUpdate();
		} catch (Exception e) {
			e.printStackTrace();
		}
		int pos = index;
		if(AppManager.bookList != null && AppManager.bookList.get(pos) != null){
			PageRecord bean = (PageRecord)AppManager.bookList.get(pos);
			// This is the key that MagazineUpdater.getReadPage reads, so the reader starts again
			// from page 0.
			AppManager.prefsEditor.putInt("readPage_" + bean.id, 0).commit();
		}
		
		try {
			Thread.sleep(500L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		callback.onSuccess();
	}
}
