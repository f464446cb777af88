/*
 * Shows a short toast saying the SD card is unavailable, posted through AppManager.handler and
 * using the worker's context.
 */
package standard.com.mediapad.download;

import android.widget.Toast;

final class SdCardUnavailableRunnable implements Runnable {
	final DownloadWorker worker;

	SdCardUnavailableRunnable(DownloadWorker work) {
		worker = work;
	}

	public final void run() {
		Toast.makeText(worker.context, "SD卡不可用", Toast.LENGTH_SHORT).show();
	}
}
