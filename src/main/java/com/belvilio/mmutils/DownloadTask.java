/*
 * Downloads a file on a worker thread, writes it to external storage and, if it completes, passes
 * the file to the owner's installApk. All dialog and toast changes are posted through the handler
 * as small Runnable objects, which reach the owner's progressDialog and context through this
 * task's owner field. The owner's cancelled flag is checked on every chunk so the loop can stop
 * early. The streams are closed in finally, whatever the outcome.
 */
package com.belvilio.mmutils;

import android.os.Environment;
import android.os.Handler;
import android.webkit.URLUtil;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class DownloadTask implements Runnable {
	final UpdateChecker owner;
	private final String url;
	private final Handler handler;

	DownloadTask(UpdateChecker owner, String url, Handler handler) {
		this.owner = owner;
		this.url = url;
		this.handler = handler;
	}

	@Override
	public final void run() {
		FileOutputStream fos = null;
		InputStream is = null;
		HttpURLConnection conn;
		int percent = 0;
		try {
			if (!URLUtil.isNetworkUrl(url)) {
				handler.post(new DismissWithToastRunnable(this));
				return;
			} else {
				URL myURL = new URL(url);
				conn = (HttpURLConnection) myURL.openConnection();
				conn.connect();
				is = conn.getInputStream();
			}
			if (is == null) {
				throw new RuntimeException("stream is null");
			}
			
			if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
				// The millisecond timestamp between name and extension gives every download a new
				// file name.
				File file = new File(Environment.getExternalStorageDirectory() + File.separator + owner.fileName + System.currentTimeMillis() + "."
						+ owner.fileExtension);
				int totalSize = conn.getContentLength();
				int downloadSize = 0;
				fos = new FileOutputStream(file);
				int length;
				byte[] buf = new byte[512];
				// The loop ends when read returns -1 at end of stream, or as soon as cancelled is
				// set.
				while (((length = is.read(buf)) > 0) && !owner.cancelled) {
					fos.write(buf, 0, length);
					downloadSize += length;
					// Multiplying by 100.0f avoids int overflow on large files: 2048 of 4096 bytes
					// gives 50. When getContentLength returns -1, percent stays 0.
					percent = totalSize > 0 ? (int) ((downloadSize * 100.0f) / totalSize) : 0;
					String msg = owner.context.getString(app.res.values.StringRes.downloading) + "  " + percent + "%";
					handler.post(new UpdateMessageRunnable(this, msg));
				}
				// With no known length progress can't be measured, so a full read that was not
				// cancelled counts as 100. A cancelled or short download stays below 100 and ends
				// in the error toast.
				if (totalSize <= 0 && !owner.cancelled) {
					percent = 100;
				}
				Logger.info("---- download end");
				// Setting this before the dismiss stops CallbackProgressDialog's detach handler
				// from finishing the activity.
				owner.progressDialog.dismissed = true;
				handler.post(new DismissProgressRunnable(this));
				if (percent == 100){
					owner.installApk(file);
				}else{
					handler.post(new ErrorToastRunnable(this));
				}
			} else {
				Toast.makeText(owner.context, "无法读取到SD卡,下载失败", Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			// The dialog is closed without any message here, whatever the exception was.
			handler.post(new DismissOnErrorRunnable(this));
			e.printStackTrace();
		} finally {
			if (fos != null){
				try {
					fos.close();
				} catch (Exception e) {
					// ignored
				}
			}
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
					// ignored
				}
			}
		}

	}
}
