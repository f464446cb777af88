/*
 * Tracks the action started from a cell's delete dialog. onStart reports busy (type 2) and clears
 * the adapter's enabled flag to block further delete taps. A network error or no update reports
 * idle and sets the flag again. Success posts a grid refresh.
 */
package standard.com.mediapad.adapter;

import standard.com.mediapad.download2.UpdateCallback;

final class DownloadActionListener implements UpdateCallback {
	DownloadActionListener(DownloadClickListener2 downloadclicklistener2) {
		owner = downloadclicklistener2;
	}

	@Override
	public void onStart() {
		owner.owner.callback.onStateChanged(true, 2);
		owner.owner.enabled = false;
	}

	@Override
	public void onSuccess() {
		// Message 0 makes RefreshHandler call notifyDataSetChanged on the adapter.
		owner.owner.refreshHandler.sendEmptyMessage(0);
	}

	@Override
	public void onNetworkError() {
		owner.owner.callback.onStateChanged(false, 2);
		owner.owner.enabled = true;
	}

	@Override
	public void onNoUpdate() {
		owner.owner.callback.onStateChanged(false, 2);
		owner.owner.enabled = true;
	}

	final DownloadClickListener2 owner;
}
