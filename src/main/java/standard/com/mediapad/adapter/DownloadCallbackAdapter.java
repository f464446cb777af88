/*
 * Bridges download task events from MagazineClickHandler: completion and state changes (type 0) go
 * straight to the AdapterCallback, while progress is posted to the adapter's handler.
 */
package standard.com.mediapad.adapter;

import standard.com.mediapad.download2.TaskListener;

final class DownloadCallbackAdapter implements TaskListener {
	private final AdapterCallback callback;
	final DownloadListAdapter owner;

	DownloadCallbackAdapter(DownloadListAdapter downloadlistadapter,
			AdapterCallback adaptercallback) {
		owner = downloadlistadapter;
		callback = adaptercallback;
	}

	@Override
	public void onDone() {
		callback.onFinished();
	}

	@Override
	public void onStateChanged(boolean state) {
		callback.onStateChanged(state, 0);
	}

	@Override
	public void onProgress(int progress) {
		// Posting moves refreshItem onto the handler's thread, which the grid update needs when
		// progress arrives elsewhere.
		owner.handler.post(new ProgressPostRunnable(this, progress));
	}

}
