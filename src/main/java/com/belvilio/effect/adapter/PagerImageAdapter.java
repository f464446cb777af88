/*
 * Supplies ViewPager pages for a list of image paths, each a new RelativeLayout with a centered
 * ImageView. A bitmap the ImageLoader returns at once is set directly; otherwise
 * PagerImageLoadListener sets it on the same view when imageLoaded is called. On destroy, pages
 * are removed from the pager, and no state is saved. Owners call clearCache to drop the loader's
 * cache.
 */
package com.belvilio.effect.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belvilio.effect.share.ImageLoader;

import java.util.List;

public final class PagerImageAdapter extends PagerAdapter { 
	private Context context ;
	ImageLoader loader;
	private List items ; 
	public PagerImageAdapter(Context context ,List items) {
		this.context = context ;
		this.items = items ;
		loader = new ImageLoader();
	} 
	public final void clearCache(){
		loader.clearCache();
	}
	@Override
	public final void destroyItem(View container, int position, Object object) {
		((ViewPager)container).removeView((View)object); 
	}

	@Override
	public final void finishUpdate(View container) {}

	@Override
	public final int getCount() { 
		return items.size();
	}	

	@Override
	public final Object instantiateItem(View container, int position) {
		RelativeLayout layout = new RelativeLayout(context); 
		ImageView view = new ImageView(context);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		layout.addView(view, params);	 
		view.setScaleType(ImageView.ScaleType.CENTER_INSIDE); 
		// Elements must be Strings; the cast fails otherwise.
		String path = (String)items.get(position);	
		final Bitmap orgImage = loader.loadImage(path, view, 1, new PagerImageLoadListener(this));
		if(orgImage != null){		
			view.setImageBitmap(orgImage); 
		}
		((ViewPager)container).addView(layout);
		// The layout is both the page view and its key object, which is why isViewFromObject
		// compares identity.
		return layout ;
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) { 
		return (view == object);
	}

	@Override
	public final void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public final Parcelable saveState() { 
		return null;
	}

	@Override
	public final void startUpdate(View container) { 
	}
	 
}
