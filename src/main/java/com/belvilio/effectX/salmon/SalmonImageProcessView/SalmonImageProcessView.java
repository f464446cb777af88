/*
 * Shows one scratch-off image. function() builds a WipeImageView the size of this layout and
 * points it at the brush and image files under dir. It passes the erase rate and lock flags taken
 * from isFirst and isLast, then calls init() last, so every setter has run before the bitmaps
 * load. While the user wipes, the child calls requestDisallowContainerInterceptTouchEvent on this
 * view.
 */
package com.belvilio.effectX.salmon.SalmonImageProcessView;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.AbsoluteLayout;

import com.belvilio.effectX.salmon.views.SalmonAbsoluteLayout;

import java.io.File;

public class SalmonImageProcessView extends SalmonAbsoluteLayout {

	public String brushName;	//笔刷图片
	public String imageName;	//显示image
	public boolean isFirst = false;	//是否首个
	public boolean isLast = false;		//是否最后一个
	public float finishPrecent;		//擦除率

	
	public SalmonImageProcessView(Context context) {
		super(context);
	}

	@Override
	public void function() {
		WipeImageView wipeImageView = new WipeImageView(context);
		AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
				getLayoutParams().width, getLayoutParams().height, 0, 0);
		addView(wipeImageView, params);
		wipeImageView.setParent(this);
		wipeImageView.setBrushPath(dir + File.separator + brushName);
		wipeImageView.setWipePath(dir + File.separator + imageName);
		wipeImageView.setRate(finishPrecent);
		// Every view except the first starts locked, so its touches ask the container not to
		// intercept.
		wipeImageView.setLock(!isFirst);
		wipeImageView.setUnLock(isLast);
		wipeImageView.init();
	}

	public void requestDisallowContainerInterceptTouchEvent() {
		jsonParserX.setDisallowIntercept(true);
	}

	@Override
	public void setBackgroundDrawable(Drawable d) {
		// Whatever drawable is passed in, the background is replaced by a transparent color.
		super.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
	}
}
