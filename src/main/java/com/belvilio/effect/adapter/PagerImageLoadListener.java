/*
 * Sets a loaded bitmap on the page view, which must be an ImageView; a null bitmap leaves the view
 * unchanged.
 */
package com.belvilio.effect.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

final class PagerImageLoadListener implements com.belvilio.effect.share.ImageLoadListener{
	final PagerImageAdapter adapter;
	PagerImageLoadListener(PagerImageAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public final void imageLoaded(Bitmap bitmap, String url, View view) {
		if(bitmap != null){
			((ImageView)view).setImageBitmap(bitmap);		
		} 
	}	
}
