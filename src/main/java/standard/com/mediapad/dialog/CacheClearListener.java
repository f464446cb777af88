/*
 * Dialog button handler that deletes the entries directly inside AppConfig.cachePath.
 */
package standard.com.mediapad.dialog;

import android.content.DialogInterface;

import com.belvilio.effect.AppConfig;

import java.io.File;

final class CacheClearListener implements DialogInterface.OnClickListener {
	final ShareMenuDialog host;

	CacheClearListener(ShareMenuDialog host) {
		this.host = host;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		File file = new File(AppConfig.cachePath);
		// list returns null when the path is not a directory or cannot be read, and then nothing
		// is deleted. File.delete leaves a non-empty subdirectory in place.
		String[] filelist = file.list();
		if(filelist!=null){
		for (int i = 0; i < filelist.length; i++) {
			File cacheFile = new File(AppConfig.cachePath + File.separator
					+ filelist[i]);
			if (cacheFile.exists()) {
				cacheFile.delete();
			}
		}
		}
	}
}
