/*
 * When the loop ad fails to load, clears the app-wide running flag and has the activity adjust its
 * layout.
 */
package standard.com.mediapad.ui;

import standard.com.mediapad.AppManager;
import standard.com.mediapad.download2.ErrorCallback;

final class LoopAdCallback implements ErrorCallback {
	final LoopAdHandler handler;
	
	LoopAdCallback(LoopAdHandler handler){
		this.handler = handler;
	}

	@Override
	public void onLoadFailed() {
		AppManager.running = false;
		handler.activity.adjustLayout();
	}
}
