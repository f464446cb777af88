/*
 * Turns a tap on an entry of AppManager.bookList into an action chosen by its status: opening the
 * reader activity, starting a download, resuming one through the download store, or doing nothing.
 * Downloads run on a DownloadTask2 thread after startDownload marks the record as status 2 and
 * saves it. On a mobile connection, a confirmation dialog comes first, and its listeners write
 * back into the proceed flag. DownloadTask2 fills contents and contentCount and reports through
 * callback, so these fields are shared between the UI thread and the worker.
 */
package standard.com.mediapad.download2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import java.util.List;

import app.res.values.StringRes;
import standard.com.mediapad.AppConfig;
import standard.com.mediapad.AppManager;
import standard.com.mediapad.bean.PageRecord;
import standard.com.mediapad.cache.TaskState;
import standard.com.mediapad.cache.MagazineCacheDao;
import standard.com.mediapad.config.VersionHolder;
import standard.com.mediapad.config.VersionType;
import standard.com.mediapad.download.DownloadManagerImpl;
import standard.com.mediapad.ui.MagViewActivity;
import standard.com.mediapad.ui.MagViewActivity_old;

public final class MagazineClickHandler{

	private Context context;
	private NetworkChecker networkMonitor;
	/**
	 * Receives onDone, onStateChanged and onProgress; DownloadTask2 also calls it from its own
	 * thread.
	 */
	TaskListener callback;

	int contentCount;
	List contents;
	/**
	 * True once the current click may download: it is set directly on a non-mobile network, or by
	 * a confirm listener.
	 */
	boolean proceed;
	DownloadManagerImpl downloadStore;
	
	public MagazineClickHandler(Context context, TaskListener listener) {
		this.context = context;
		downloadStore = (DownloadManagerImpl) AppManager.getStorage();
		networkMonitor = new NetworkChecker(context, null);
		callback = listener;
	}

	/**
	 * Resume path for a magazine that has no task in the download store. On a mobile network it
	 * shows a warning dialog whose buttons are MobileConfirmListener and MobileCancelListener.
	 * Otherwise it sets proceed and runs a LoadTask with the store.
	 */
	private void confirmMobileDownload(PageRecord magazine, int index) {
		DownloadManagerImpl storage = (DownloadManagerImpl) AppManager.getStorage();
		if (networkMonitor.getNetworkType().equals("networkInfo_mobile")) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setIcon(android.R.drawable.ic_dialog_alert);
			builder.setTitle(StringRes.dialogTitle);
			builder.setMessage(context.getString(StringRes.mobileWarning));
			builder.setPositiveButton(StringRes.confirmButton, new MobileConfirmListener(this));
			builder.setNegativeButton(StringRes.cancelButton, new MobileCancelListener(this));
			builder.create();
			builder.show();
		}
		else {
			proceed = true;
		}
		if (proceed) {
			Logger.logWarn("mag is pause,start download again,and entry magView...");
			(new LoadTask(this, magazine, index, storage)).execute(new String[0]);
		}
	}

	/**
	 * Writes the record back to its list position and notifies onDone. It then saves the record to
	 * the magazine cache under the shared lock; a database failure is only logged.
	 */
	static void saveMagazineState(MagazineClickHandler handler, PageRecord magazine, int index) {
		AppManager.bookList.set(index, magazine);
		handler.callback.onDone();
		synchronized (AppManager.EMPTY_BYTES) {
			try {
				MagazineCacheDao magazineDb = new MagazineCacheDao(false);
				magazineDb.updateMagazine(magazine);
				magazineDb.close();
			} catch (Exception e) {
				Logger.logError("update to database error:" + e.getMessage());
			}
		}
	}

	/**
	 * 解析响应点击事件
	 */
	public final void handleClick(int position) {
		// Reset on every click so a permission given for an earlier click does not carry over.
		proceed = false;
		PageRecord magazine = (PageRecord) AppManager.bookList.get(position);
		Intent intent = null;
		int status;
		boolean isDownloading;
		Logger.logInfo("Mag ID" + magazine.id);

		// A flag of "0" makes the tap do nothing, while a null flag is let through.
		if (magazine.flag != null && magazine.flag.equals("0")) {
			return;
		}
		status = magazine.status;
		// True when the download store already holds a task for this magazine id.
		isDownloading = downloadStore.findDownloadInfo(magazine.id) != null;
		switch (status) {

			// Status 2, which startDownload sets. The reader opens at once; the download is then
			// resumed through confirmMobileDownload if the store has no task, or the existing task
			// is marked active.
			case 2:
				Logger.logWarn("mag is downloading,start magView...");
				// In the media-kit build no activity is started; otherwise debug mode picks
				// MagViewActivity_old. resetCounters runs only after an activity has started.
				if (VersionHolder.currentVersion != VersionType.VERSION_TYPE_MEDIA_KIT) {
					if (AppConfig.debugMode) {
						intent = new Intent(context, MagViewActivity_old.class);
					} else {
						intent = new Intent(context, MagViewActivity.class);
					}
					intent.putExtra("entity", magazine);
					context.startActivity(intent);
					AppManager.resetCounters();
				}
				callback.onDone();
				if (!isDownloading) {
					confirmMobileDownload(magazine, position);
				}
				else {
					TaskState detail = downloadStore.findDownloadInfo(magazine.id);
					if (detail != null) {
						downloadStore.setActive(detail);
					}
				}
				break;

			// Status 0: a download starts only when no task exists and a network is available;
			// otherwise the tap is ignored. On mobile, ConfirmDownloadListener calls startDownload
			// itself once the user agrees.
			case 0: 
				if (!isDownloading && networkMonitor.isNetworkAvailable()) {
					if (networkMonitor.getNetworkType().equals("networkInfo_mobile")) {
						AlertDialog.Builder builder = new AlertDialog.Builder(context);
						builder.setIcon(android.R.drawable.ic_dialog_alert);
						builder.setTitle(StringRes.dialogTitle);
						builder.setMessage(context.getString(StringRes.mobileWarning));
						builder.setPositiveButton(StringRes.confirmButton, new ConfirmDownloadListener(this, position, magazine));
						builder.setNegativeButton(StringRes.cancelButton, new CancelDownloadListener(this));
						builder.create();
						builder.show();
					}
					else {
						proceed = true;
					}
					// AlertDialog.show returns without waiting for a button, so proceed is true
					// here only on the non-mobile path.
					if (proceed) {
						startDownload(position, magazine);
					}
				}
				break;

			// Status 1 only opens the reader and signals onDone; no download work is done.
			case 1: 
				Logger.logWarn("mag is completed,and entry magView...");
				if (VersionHolder.currentVersion != VersionType.VERSION_TYPE_MEDIA_KIT) {
					if (AppConfig.debugMode) {
						intent = new Intent(context, MagViewActivity_old.class);
					} else {
						intent = new Intent(context, MagViewActivity.class);
					}
					intent.putExtra("entity", magazine);
					context.startActivity(intent);
					AppManager.resetCounters();
				}
				callback.onDone();
				break;

			// Status 3, which mergeMagazines gives to status 1 magazines whose version changed.
			// The reader opens, and if no task exists the download goes through
			// confirmMobileDownload. Unlike status 2, onDone is not called.
			case 3: 
				if (VersionHolder.currentVersion != VersionType.VERSION_TYPE_MEDIA_KIT) {
					if (AppConfig.debugMode) {
						intent = new Intent(context, MagViewActivity_old.class);
					} else {
						intent = new Intent(context, MagViewActivity.class);
					}
					intent.putExtra("entity", magazine);
					context.startActivity(intent);
					AppManager.resetCounters();
				}
				if (!isDownloading) {
					confirmMobileDownload(magazine, position);
				}
				break;
		}
	}

	/**
	 * Marks the record as status 2 in memory and in the magazine cache before the DownloadTask2
	 * thread starts. A later click therefore takes the status 2 branch while the content request
	 * is still running. A failed cache write is logged and the download still starts.
	 */
	final void startDownload(int position, PageRecord magazine){
		callback.onStateChanged(true);
		Logger.logWarn("mag has no start,start download now...");
		magazine.status = 2;
		AppManager.bookList.set(position, magazine);

		synchronized (AppManager.EMPTY_BYTES) {
			try {
				MagazineCacheDao magazineDb = new MagazineCacheDao(false);
				magazineDb.updateMagazine(magazine);
				magazineDb.close();
			} catch (Exception e) {
				Logger.logError("update to database error:" + e.getMessage());
			}
		}
		
		(new Thread(new DownloadTask2(this, magazine, position)))
				.start();

	}
}
