/*
 * Calls a registered callback in a loop on a background thread, sleeping 3 ms between calls, for
 * as long as the view stays attached. Attaching starts a new loop thread, and detaching clears run
 * so the loop ends.
 */
package com.belvilio.effect.view;

import android.content.Context;
import android.view.View;

public class CustomSensorListenerView extends View {
	public static interface Callback{
		public void run();
	}
	public CustomSensorListenerView(Context context) {
		super(context);
	}

	boolean run = true;
	Callback myCallback;
	protected void onAttachedToWindow() {
		System.out.println("CustomSensorListenerView registerListener");
		run = true;

			new Thread(check).start();
		super.onAttachedToWindow();
	}

	protected void onDetachedFromWindow() {
		
		System.out.println("CustomSensorListenerView unregisterListener");
		run = false;
		super.onDetachedFromWindow();
	}

	Thread check = new Thread(new Runnable() {
		
		@Override
		public void run() {
			// The callback is read once when the thread begins, so setCallback must come before
			// attach or the loop never runs.
			if(myCallback != null){
				while (run) {
					myCallback.run();
					try {
						Thread.sleep(2+1);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}
	});

	public void setCallback(Callback callback) {
		myCallback = callback;
	}

}
