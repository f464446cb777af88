/*
 * Handler side of auto-sliding. Message 1 is posted by AutoSlideTask from the Timer thread, and on
 * the handler's looper thread it starts the same next-slide animation as a left fling, on
 * adLayout's bottom child. Other message codes are ignored.
 */
package com.belvilio.effect.parser;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.TranslateAnimation;

final class AdHandler extends Handler {
	@Override
	public final void handleMessage(Message msg) {
		TranslateAnimation anim;
		View targetView;
		switch (msg.what) {
		// 自动滑动
		case 1:
			targetView = LoopADView2.adLayout.getChildAt(0);
			anim = new TranslateAnimation(LoopADView2.imageParams.width, 0, 0, 0);

			anim.setDuration(LoopADView2.animDuration);
			anim.setFillEnabled(true);
			anim.setFillAfter(true);
			anim.setAnimationListener(new NextSlideListener(targetView));
			// 启动动画
			targetView.startAnimation(anim);
			break;
		default:
			break;
		}
	}
}
