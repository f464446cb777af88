/*
 * Forwards each message to a TextCallback as text, on the handler's thread.
 */
package com.belvilio.effect.share;

import android.os.Handler;
import android.os.Message;

final class ResultHandler extends Handler {
	
	final ShareManager host;
	private final TextCallback callback;

	ResultHandler(ShareManager shareManager, TextCallback textCallback) {
		this.host = shareManager;
		this.callback = textCallback;
	}

	@Override
	public final void handleMessage(Message message) {
		if (callback != null) {
			// message.obj must be non-null, since its toString() is what the callback receives;
			// with no callback, the message is dropped.
			callback.printFinish(message.obj.toString());
		}
		super.handleMessage(message);
	}
}
