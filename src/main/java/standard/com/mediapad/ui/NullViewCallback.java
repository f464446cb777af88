/*
 * Ignores the empty-layout event; ActivityMessageHandler passes it when laying out the ad page.
 */
package standard.com.mediapad.ui;

import android.view.View;

import com.belvilio.effectX.EmptyLayoutListener;

final class NullViewCallback implements EmptyLayoutListener {
	final ActivityMessageHandler handler;
	
	NullViewCallback(ActivityMessageHandler handler){
		this.handler = handler;
	}
	@Override
	public void onLayoutEmpty(View emptyView) {}
}
