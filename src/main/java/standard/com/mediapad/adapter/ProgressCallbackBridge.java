/*
 * Adapts TaskListener events for the adapter. Progress posts a PositionRunnable to updateHandler
 * so the refresh runs on that handler's thread; state changes go to the callback with code 0, and
 * completion calls onFinished.
 */
package standard.com.mediapad.adapter;

import standard.com.mediapad.download2.TaskListener;

final class ProgressCallbackBridge implements TaskListener {
	final DownloadListAdapter2 owner;
	private final AdapterCallback callback;

	ProgressCallbackBridge(DownloadListAdapter2 owner, AdapterCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public final void onProgress(int position) {
		owner.updateHandler.post(new PositionRunnable(this, position));
	}

	@Override
	public final void onStateChanged(boolean downloading) {
		callback.onStateChanged(downloading, 0);
	}

	@Override
	public final void onDone() {
		callback.onFinished();
	}
}
