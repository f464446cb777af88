/*
 * Runs on the Timer's background thread. It skips a tick while a slide is animating and otherwise
 * posts message 1 to LoopADView2.handler, which touches the views.
 */
package com.belvilio.effect.parser;

import android.os.Message;

import java.util.TimerTask;

public final class AutoSlideTask extends TimerTask {
	// 定时器超时后自动请求切换图片
	@Override
	public final void run() {
		if (!LoopADView2.animating) {
			Message msg = new Message();
			msg.what = 1;
			LoopADView2.handler.sendMessage(msg);
		}
	}
}
