/*
 * Handler bound to the constructing thread's looper. Message 0 redraws the whole download grid;
 * other codes are ignored.
 */
package standard.com.mediapad.adapter;

import android.os.Handler;
import android.os.Message;

final class RefreshHandler extends Handler {

	RefreshHandler(DownloadListAdapter downloadlistadapter) {
		owner = downloadlistadapter;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			owner.notifyDataSetChanged();
			break;
		}
	}

	final DownloadListAdapter owner;
}
