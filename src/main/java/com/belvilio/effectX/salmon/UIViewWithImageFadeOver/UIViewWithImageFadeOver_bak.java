/*
 * Cycles images by handing all timing to a UIViewFadeOverFlipper. function adds the flipper at
 * this view's size and gives it one ImageView per image, with each background loaded from
 * imageUrl. It then sets an alpha fade-out as the out animation and starts the flipper. action and
 * deAction start and stop the flipper's custom animation.
 */
package com.belvilio.effectX.salmon.UIViewWithImageFadeOver;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.belvilio.effectX.LayoutJsonParser;
import com.belvilio.effectX.salmon.views.SalmonAbsoluteLayout;
import com.belvilio.effectX.salmon.views.UIViewFadeOverFlipper;
import com.belvilio.effectX.salmon.views.salmonviews.UIImage;

import java.util.ArrayList;

public class UIViewWithImageFadeOver_bak extends SalmonAbsoluteLayout 
{
	public float animationFirstDelay = 2; //动画第一次开始的延迟时间
	public float animationDuration = 0; //动画的时长
	public float animationDelay = 0; //动画前的延时
	public ArrayList animationImages;//information of the animation icons
	public AbsoluteLayout.LayoutParams lp;
	//是否自动重复动画
	public boolean autoRepeat = true;
	public Handler handler = new Handler();
	public UIViewFadeOverFlipper viewFlipper;
	
	public UIViewWithImageFadeOver_bak(Context context) {
		super(context);
	}
	
	@Override
	public void function() {
		
		if(animationImages == null || animationImages.isEmpty()) return;
		if(getChildCount()>0) removeAllViews();
		
		lp = (AbsoluteLayout.LayoutParams)getLayoutParams();
		viewFlipper = new UIViewFadeOverFlipper(context);
		addView(viewFlipper, new AbsoluteLayout.LayoutParams(lp.width, lp.height, 0, 0));
		
		for(int i=0;i<animationImages.size();i++)
		{
			UIImage image = (UIImage) animationImages.get(i);
			ImageView v = new ImageView(context);
			viewFlipper.addViewCustom(v,i);
			setViewListener(context, viewFlipper, v, i);
			LayoutJsonParser.loadBackground(v, image.imageUrl);
		}
		
		// The out animation fades from full to zero opacity over animationDuration; the default of
		// 0 gives a 0 ms fade.
		AlphaAnimation a = new AlphaAnimation(1, 0);
    	a.setDuration((long)(animationDuration*1000));
		viewFlipper.setOutAnimation(a);
		
		// Times are passed in ms, with each part truncated separately: a first delay of 2 s gives
		// 2000, and a delay of 0.1 plus a duration of 0.5 gives 100 + 500 = 600.
		viewFlipper.start((int)(animationFirstDelay*1000),(int)(animationDelay*1000)+(int)(animationDuration*1000), autoRepeat);
	}

	/**
	 * Empty per-image hook, called after each ImageView joins the flipper, for subclasses to
	 * override.
	 */
	protected void setViewListener(Context context, UIViewFadeOverFlipper viewFlipper, View v, int i){
	}
	
	@Override
	public void action() {
		super.action();
		if(viewFlipper != null) viewFlipper.startCustomAnimation();
	}
	@Override
	public void deAction() {
		super.deAction();
		if(viewFlipper != null) viewFlipper.stopCustomAnimation();
	}
	
}
