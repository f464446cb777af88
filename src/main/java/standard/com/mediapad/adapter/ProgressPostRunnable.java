/*
 * Runs on the adapter's handler and calls refreshItem with the value received by onProgress as its
 * position.
 */
package standard.com.mediapad.adapter;

final class ProgressPostRunnable implements Runnable {
	private final int index;

	ProgressPostRunnable(
			DownloadCallbackAdapter downloadcallbackadapter, int position) {
		owner = downloadcallbackadapter;
		index = position;
	}

	@Override
	public void run() {
		owner.owner.refreshItem(index);
	}

	final DownloadCallbackAdapter owner;
}
