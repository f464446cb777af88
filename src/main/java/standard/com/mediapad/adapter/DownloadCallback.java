/*
 * Reports the operation launched from DownloadClickListener back to its adapter. Start marks state
 * 2 busy and clears loaded, which blocks further clicks; a network error or no update marks it
 * idle and sets loaded again; success posts message 0.
 */
package standard.com.mediapad.adapter;

import standard.com.mediapad.download2.UpdateCallback;

final class DownloadCallback implements UpdateCallback {
	final DownloadClickListener owner;

	DownloadCallback(DownloadClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onStart() {
		owner.owner.callback.onStateChanged(true, 2);
		owner.owner.loaded = false;
	}

	@Override
	public final void onSuccess() {
		owner.owner.handler.sendEmptyMessage(0);
	}

	@Override
	public final void onNetworkError() {
		owner.owner.callback.onStateChanged(false, 2);
		owner.owner.loaded = true;
	}

	@Override
	public final void onNoUpdate() {
		owner.owner.callback.onStateChanged(false, 2);
		owner.owner.loaded = true;
	}
}
