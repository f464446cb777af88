/*
 * Background job started by MagazineClickHandler.startDownload. It fetches a magazine's content
 * list from the magazine url, stores each entry in the content cache, and registers the download
 * with the owner's download store. Results land in the owner's shared contents and contentCount
 * fields. On an empty reply, a failed request or an empty parsed list, the magazine goes back to
 * status 0 in AppManager.bookList and in the magazine cache. On success the owner's callback gets
 * onDone. Either way, the job ends by reporting state false and the list index as progress.
 */
package standard.com.mediapad.download2;

import com.belvilio.effect.bean.Content;

import java.util.HashMap;

import standard.com.mediapad.AppManager;
import standard.com.mediapad.bean.PageRecord;
import standard.com.mediapad.cache.ContentCacheDao;
import standard.com.mediapad.cache.MagazineCacheDao;

final class DownloadTask2 implements Runnable
{
	final MagazineClickHandler owner;
	
	private final PageRecord magazine;
	
	private final int index;

	DownloadTask2(MagazineClickHandler owner, PageRecord bean, int index)
	{
		this.owner = owner;
		magazine = bean;
		this.index = index;
	}

	public final void run()
	{
		boolean flag = true;
		// The url is posted with an empty form, and a null or empty reply goes straight to the
		// failure branch.
		String jsonString = HttpUtil.postFormWithTimeout(magazine.url, new HashMap());
		if (jsonString != null && !"".equals(jsonString))
		{
			// The parsed list replaces owner.contents; a null or empty result is handled like a
			// failed request.
			owner.contents = ContentParser.parseStoryContents(jsonString, magazine.id);
			if (owner.contents == null || owner.contents.isEmpty())
				flag = false;
			else
			{
				owner.contentCount = owner.contents.size();
				Logger.logError((new StringBuilder()).append("").append(System.currentTimeMillis()).toString());
				// Writes hold the shared AppManager.EMPTY_BYTES lock, as the other cache accesses
				// in this package do, and run inside one transaction.
				synchronized (AppManager.EMPTY_BYTES) {
					ContentCacheDao contentDb = new ContentCacheDao(false);
					contentDb.beginTransaction();
					for (Object item : owner.contents) {
						Content content2 = (Content) item;
						// Each content entry is tagged with the magazine id through setUrl before
						// it is saved.
						content2.setUrl(magazine.id);
						contentDb.saveContent(content2);
					}
					contentDb.commitTransaction();
					contentDb.close();
				}
				// The download is registered only when the store has no entry for this id, so a
				// repeated run adds no duplicate.
				if (owner.downloadStore.findDownloadInfo(magazine.id) == null)
					owner.downloadStore.addDownload(magazine, owner.contents, index, owner.contentCount);

				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				flag = true;
			}
		}else{
			flag = false;
		}
		
		if(!flag){
			magazine.status = 0;
			// Failure resets the record to status 0, so the next click takes the status 0 branch
			// in handleClick and can start again.
			AppManager.bookList.set(index, magazine);
			synchronized (AppManager.EMPTY_BYTES) {
				try {
					MagazineCacheDao magazineDb = new MagazineCacheDao(false);
					magazineDb.updateMagazine(magazine);
					magazineDb.close();
				} catch (Exception e) {
					Logger.logError("update to database error:" + e.getMessage());
				}
			}
		}else{
			// Success leaves status at 2, as set by startDownload.
			owner.callback.onDone();
		}
		// Both outcomes end with onStateChanged(false), which pairs with the onStateChanged(true)
		// sent by startDownload.
		owner.callback.onStateChanged(false);
		owner.callback.onProgress(index);
	}
}
