/*
 * Runs on the looper of the thread that created it and turns each what=1 timer message into a fade
 * of the owner's top image, child 1.
 */
package com.belvilio.effectX.salmon.UIViewWithImageFadeOver;

import android.os.Handler;
import android.os.Message;

class FadeOverHandler extends Handler{
	final UIViewWithImageFadeOver owner;
	FadeOverHandler(UIViewWithImageFadeOver owner){
		this.owner = owner;
	}
	public void handleMessage(Message msg) {
		switch(msg.what){
		case 1:
			if(owner.imageViewAL.getChildAt(1)!=null)
				owner.flingAnimation(owner.imageViewAL.getChildAt(1));
			break;
		}
	}
}
