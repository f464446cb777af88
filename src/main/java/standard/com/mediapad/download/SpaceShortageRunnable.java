/*
 * Runs on AppManager.handler when storage is short. It shows a toast, stops DownloadService, then
 * moves each non-null AppManager.bookList record from status 2 to status 3.
 */
package standard.com.mediapad.download;

import android.content.Intent;
import android.widget.Toast;

import standard.com.mediapad.AppManager;
import standard.com.mediapad.bean.PageRecord;
import standard.com.mediapad.download2.Logger;
import standard.com.mediapad.service.DownloadService;

final class SpaceShortageRunnable implements Runnable {
	final DownloadWorker worker;

	SpaceShortageRunnable(DownloadWorker work) {
		worker = work;
	}

	public final void run() {
		Toast.makeText(worker.context, "SD卡空间不足,暂停下载", Toast.LENGTH_SHORT).show();
		Intent intent=new Intent(worker.context, DownloadService.class);
		worker.context.stopService(intent);
		
		if (AppManager.bookList != null && !AppManager.bookList.isEmpty()) {
			int size=AppManager.bookList.size();
			for(int i=0;i<size;i++){
				if(AppManager.bookList.get(i)!=null){	
					 // Records are changed in place; the set call writes the same object back to
					 // its slot.
					 if (((PageRecord)AppManager.bookList.get(i)).status == 2) {	 	
					 Logger.logError("save donwloadinfo "+i);
					 ((PageRecord)AppManager.bookList.get(i)).status = 3;
					 AppManager.bookList.set(i,(PageRecord)AppManager.bookList.get(i));
					}
				}
			}
		}
	}
}
