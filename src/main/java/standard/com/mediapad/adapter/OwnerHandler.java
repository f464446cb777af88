/*
 * Handles what code 0 by calling the adapter's reloadData on the handler's thread; any other code
 * is ignored.
 */
package standard.com.mediapad.adapter;

import android.os.Handler;
import android.os.Message;

final class OwnerHandler extends Handler {
	final DownloadListAdapter2 owner;

	OwnerHandler(DownloadListAdapter2 owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			owner.reloadData();
			break;
		default:
			break;
		}
	}
}
