/*
 * Shows ad images as a carousel: a timer slides the next image in every four seconds, a horizontal
 * swipe moves forward or back, and a row of dots under the images marks the current one.
 * function() builds a layer of up to three stacked ImageViews; the topmost child is the shown
 * image, child 0 the next and, with three or more images, child 1 the previous. flingAnimation
 * reorders that stack, then the refresh methods rewrite backgrounds, dots and the click URL tag
 * from currentIndex. model must be set before function(), and function() must run before action()
 * starts the timer, because each timer tick animates imageViewAL's children.
 */
package com.belvilio.effectX.salmon.LoopADView;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belvilio.effect.DrawableIds;
import com.belvilio.effectX.image.EffectLog;
import com.belvilio.effectX.salmon.views.SalmonAbsoluteLayout;

import java.util.Timer;

public class LoopADView extends SalmonAbsoluteLayout {

	/**
	 * Receiver for the hide request confirmed in the long-press dialog; without one set through
	 * setCallback, confirming throws a RuntimeException.
	 */
	public interface LoopADViewCallback {
		public void hideADView();
	}

	// 多张广告图片的展示方式：定时循环切换，也可手动左右滑动切换，下方显示当前广告的 index

	public LoopADViewModel model;
	/**
	 * The long-press hide dialog appears only when this is false, so it stays off until
	 * setInContentView(false).
	 */
	boolean isInContentView = true;// 在内容页
	/**
	 * Milliseconds before the first automatic slide and between later ones, both passed to
	 * Timer.schedule in startFling.
	 */
	private long delay_loopTask = 4000;// 延时-定时循环任务；
	private long period_loopTask = 4000;// 循环周期-
	private long flingDuration = 120;// 切图动画时间
	/**
	 * Size and position from before function() added 20 pixels of height for the dot row.
	 */
	AbsoluteLayout.LayoutParams lp; // main
	AbsoluteLayout.LayoutParams lp_imageView;// imageView
	AbsoluteLayout imageViewAL;
	boolean shouldFling = true;
	/**
	 * True while a slide runs; timer ticks and swipes are ignored meanwhile so animations never
	 * overlap.
	 */
	boolean isFling = false; // 是否正在动画
	/**
	 * After a forward slide this can briefly equal the image count; it is wrapped to 0 when the
	 * next forward slide starts, and readers take it modulo the count.
	 */
	int currentIndex = 0;
	private LoopTask loopTask;
	
	private Context context;

	private Timer timer;

	private LinearLayout indexLL;
	LoopADViewCallback callback;


	public void setCallback(LoopADViewCallback callback) {
		this.callback = callback;
	}
	
	/**
	 * Runs on the Timer's background thread, so it only posts message 1 to handler, which does the
	 * view work on the handler's thread.
	 */
	class LoopTask extends java.util.TimerTask {

		@Override
		public void run() {
			if (!isFling) {
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
			}
		}
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Timer tick: slide the next image (child 0) in from the right, as a left swipe
				// does.
				flingAnimation(imageViewAL.getChildAt(0), true);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * With fromRight the back view moves from x = width to 0 and ends on top, advancing
	 * currentIndex; otherwise the top view moves from 0 to width, the previous image's view is
	 * raised and currentIndex goes back one.
	 */
	final void flingAnimation(final View view, boolean fromRight) { // false为左2右
		if (fromRight) { // 从右到左
			TranslateAnimation animation = new TranslateAnimation(
					lp_imageView.width, 0, 0, 0);
			animation.setDuration(flingDuration);
			animation.setFillEnabled(true); // 保留状态
			animation.setFillAfter(true); // 保留位置
			animation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) { // 开始回调
					isFling = true;
					// Wraps the index left at the count by the last forward slide, e.g. 3 images
					// and index 3 becomes 0.
					if (currentIndex == model.images.size()) {
						currentIndex = 0;
					}
					// Backgrounds are set from the index still shown, then bringToFront makes the
					// sliding view the last, topmost child.
					reflushImages(view);
					view.bringToFront();
				}

				@Override
				public void onAnimationRepeat(Animation arg0) {

				}

				@Override
				public void onAnimationEnd(Animation arg0) { // 结束后回调
					isFling = false;
					currentIndex++;
					// Restarts the timer a swipe stopped; a running timer is left alone, so no
					// second schedule is added.
					startFling();
					reflushIndex();
					reflushTag();
				}
			});
			view.startAnimation(animation); // 开始动画
		} else {
			TranslateAnimation animation = new TranslateAnimation(0,
					lp_imageView.width, 0, 0);
			animation.setDuration(flingDuration);
			animation.setAnimationListener(new Animation.AnimationListener() { // 动画监听

				@Override
				public void onAnimationStart(Animation animation) { // 开始回调
					isFling = true;
				}

				@Override
				public void onAnimationRepeat(Animation arg0) {

				}

				@Override
				public void onAnimationEnd(Animation arg0) { // 结束后回调
					ViewGroup ap = ((ViewGroup) view.getParent());
					// With children [A, B, C] and C sliding out, raising child 0 twice gives [C,
					// A, B], putting B, the previous image, on top; with two images one raise
					// swaps them.
					ap.getChildAt(0).bringToFront();
					if (model.images.size() >= 3)
						ap.getChildAt(0).bringToFront();
					isFling = false;
					startFling();
					currentIndex--;
					// e.g. with 4 images, going back from 0 gives -1, wrapped to 3.
					if (currentIndex < 0) {
						currentIndex = model.images.size() - 1;
					}
					reflushImages(view);
					reflushIndex();
					reflushTag();
				}
			});
			view.startAnimation(animation); // 开始动画
		}
	}


	/**
	 * 通过设置前后值 imageViews 更新 图片
	 * @param view
	 */
	
	final void reflushImages(View view){
		// With one or two images, views keep their images and tags from function() and only change
		// order.
		if(model.images.size()>=3){
			View viewBack = imageViewAL.getChildAt(0);
			int inext_b = (currentIndex + 1) % model.images.size();
			setBackground(viewBack,(String) model.images.get(inext_b));
			View viewPri = imageViewAL.getChildAt(1);
			// Java's % keeps the sign, so index 0 gives -1, replaced by the last index; e.g. 4
			// images and index 0 give next 1, previous 3.
			int inext = (currentIndex - 1)%model.images.size();
			inext = inext<0?model.images.size()-1:inext;
			setBackground(viewPri, (String) model.images.get(inext));
		}
		
	}
	
	/**
	 * Also resets child 0 to the image after the selected one, e.g. 3 images and index 3 select
	 * dot 0 and load image 1 behind.
	 */
	final void reflushIndex(){
		for (int i = 0; i < model.images.size(); i++) {
			if (i == (currentIndex % model.images.size())){
				((ImageView) indexLL.getChildAt(i)).setImageResource(DrawableIds.indexSelected);
				setBackground(imageViewAL.getChildAt(0), (String) model.images.get((i + 1) % model.images.size()));
			}
			else
				((ImageView) indexLL.getChildAt(i)).setImageResource(DrawableIds.indexNormal);
		}
	}

	/**
	 * Puts the shown image's URL on the topmost child, where onSingleTapUp reads it; no matching
	 * URL clears the tag.
	 */
	final void reflushTag() {
		if(model.images.size()>=3){
			View view = imageViewAL.getChildAt(imageViewAL.getChildCount()-1);
			int i = currentIndex%model.images.size();
			i = i<0 ? model.urls.size()-1 : i;
			if(model.urls!=null&&i<model.urls.size()){
				view.setTag(model.urls.get(i));
			}
			else{
				view.setTag(null);
			}
		}
	}
	
	
	
	public class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
		int FLING_MIN_DISTANCE = 30;
		Context ctx;
		ViewGroup viewGroup;

		public MyGestureListener(Context ctx, ViewGroup viewGroup) {
			this.ctx = ctx;
			this.viewGroup = viewGroup;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			boolean flag = true;
			if (shouldFling && !isFling) {
				EffectLog.info("LoopADView MyGestureListener onFling");
				// Finger moved left more than 30 pixels: stop the timer and slide the next image
				// in; a move right slides the top image out to show the previous one.
				if (e1.getX() - e2.getX() > FLING_MIN_DISTANCE) { // 划向左边
					stopFling();
					flingAnimation(imageViewAL.getChildAt(0), true);
				} else if (e1.getX() - e2.getX() < -FLING_MIN_DISTANCE) { // 划向右边

					stopFling();
					flingAnimation(imageViewAL.getChildAt(imageViewAL.getChildCount()-1), false);
				} else
					flag = false;
			}

			// False only for a horizontal move of 30 pixels or less while swiping is allowed.
			return flag;
		}

		@Override
		public void onLongPress(MotionEvent e) {
			if(!isInContentView){
				new AlertDialog.Builder(ctx).setTitle("隐藏广告")
						.setMessage("您确定要隐藏广告么？")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,int whichButton) {
								if(callback==null)
									throw new RuntimeException("需要设置回调接口LoopADViewCallback");
								callback.hideADView();
							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,int whichButton) {
							}
						}).create().show();
			}
			EffectLog.info("LoopADView MyGestureListener onLongPress");
			super.onLongPress(e);
		}

		@Override
		public boolean onSingleTapUp(MotionEvent ev) {
			// The topmost child is the shown image, so its tag is that image's URL; a null or
			// empty tag shows no dialog.
			final Object tag = imageViewAL.getChildAt(imageViewAL.getChildCount()-1).getTag();
			if(tag!=null&&!((String)tag).equals("")){
				new AlertDialog.Builder(ctx).setTitle("")
						.setMessage("确定切换所对应的网页？")
						.setPositiveButton("是", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,int whichButton) {
								contentView.loadUrl((String)tag, false);
							}
						}).setNegativeButton("否", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,	int whichButton) {
									}
								}).create().show();
				}

			return super.onSingleTapUp(ev);
		}
	};

	private void setupTouchListener(final ViewGroup ap) {
		final GestureDetector gd = new GestureDetector(new MyGestureListener(
				context, ap));
		// If the detector returns false for a down event, the clickable layout still takes the
		// touch stream, so later moves keep reaching this listener.
		ap.setClickable(true);
		ap.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				jsonParserX.setDisallowTouch(true);
				return gd.onTouchEvent(event);
			}
		});
	}

	/**
	 * Does nothing when shouldFling is false. A cancelled TimerTask cannot be scheduled again, so
	 * stopFling drops both objects and this creates fresh ones.
	 */
	final void startFling() { // 启动循环
		if (shouldFling) {
			if (loopTask == null) {
				loopTask = new LoopTask();
			}
			if (timer == null) {
				timer = new Timer();
				timer.schedule(loopTask, delay_loopTask, period_loopTask);
			}
		}
	}

	final void stopFling() { // 停止
		if (shouldFling) {
			if (loopTask != null) {
				loopTask.cancel();
				loopTask = null;
			}
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
		}
	}

	@Override
	public void action() {
		super.action();
		this.startFling();
	}

	@Override
	public void deAction() {
		super.deAction();
		this.stopFling();
	}

	public LoopADView(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public void function() {
		// Nothing is built without a model holding at least one image.
		if (model == null)
			return;
		if (model.images == null || model.images.isEmpty())
			return;
		if (this.getChildCount() > 0)
			this.removeAllViews();
		AbsoluteLayout.LayoutParams curLp = (AbsoluteLayout.LayoutParams) this.getLayoutParams();
		// e.g. a first call with height 200 stores it and sets the view to 220; a later call sees
		// 220 = 200 + 20 and keeps 200, so the dot row space is not added twice.
		if (lp == null || curLp.width != lp.width || curLp.height != lp.height + 20
				|| curLp.x != lp.x || curLp.y != lp.y)
			lp = curLp;
		lp_imageView = new AbsoluteLayout.LayoutParams(lp.width, lp.height, 0, 0);

		// 增加 imageView 层
		imageViewAL = new AbsoluteLayout(context);
		imageViewAL.setLayoutParams(lp_imageView);
		this.addView(imageViewAL);
		
		ImageView imView = new ImageView(context);
		imView.setLayoutParams(lp_imageView);
		imageViewAL.addView(imView);
		// The last child added is drawn on top. One image: one static view. Two: image 1 behind,
		// image 0 on top. Three or more: image 1 (next), last image (previous), then image 0 on
		// top.
		if(model.images.size()==1){
			shouldFling = false;
			setBackground(imView,(String) model.images.get(0));
			if(model.urls!=null&&!model.urls.isEmpty())
				imView.setTag(model.urls.get(0));
		} else if(model.images.size()==2) {
			setBackground(imView,(String) model.images.get(1));
			if(model.urls!=null&&model.urls.size()>=2)
				imView.setTag(model.urls.get(1));
			
			imView = new ImageView(context);
			imView.setLayoutParams(lp_imageView);
			imageViewAL.addView(imView);
			setBackground(imView,(String) model.images.get(0));
			if(model.urls!=null&&model.urls.size()>0)
				imView.setTag(model.urls.get(0));
		}else {
			setBackground(imView,(String) model.images.get(1));
			if(model.urls!=null&&model.urls.size()>=2)
				imView.setTag(model.urls.get(1));
			
			imView = new ImageView(context);
			imView.setLayoutParams(lp_imageView);
			imageViewAL.addView(imView);
			setBackground(imView,(String) model.images.get(model.images.size()-1));//最后的添加在后边了
			if(model.urls!=null&&model.urls.size()>=model.images.size())
				imView.setTag(model.urls.get(model.images.size()-1));
			
			imView = new ImageView(context);
			imView.setLayoutParams(lp_imageView);
			imageViewAL.addView(imView);
			setBackground(imView,(String) model.images.get(0));
			if(model.urls!=null&&model.urls.size()>0)
				imView.setTag(model.urls.get(0));
		}
		setupTouchListener(imageViewAL);

		// 增加 index面板，点点动态增加
		RelativeLayout rl = new RelativeLayout(context); // 不增加点击监听
		// The dot row sits at y = lp.height, inside the 20 extra pixels set at the end.
		this.addView(rl, new AbsoluteLayout.LayoutParams(lp.width,
						LayoutParams.WRAP_CONTENT, 0,
						lp.height));

		indexLL = new LinearLayout(context);

		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
		rl.addView(indexLL, rlp);

		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ll.setMargins(5, 5, 5, 5);
		// One dot per image, the first selected to match currentIndex 0.
		for (int i = 0; i < model.images.size(); i++) {
			ImageView im = new ImageView(context);
			if(i==0)
				im.setImageResource(DrawableIds.indexSelected);
			else
				im.setImageResource(DrawableIds.indexNormal);
			indexLL.addView(im, ll);
		}
		
		setLayoutParams(new AbsoluteLayout.LayoutParams(lp.width, lp.height+20, lp.x, lp.y));
	}
	
	public void setInContentView(boolean isInContentView) {
		this.isInContentView = isInContentView;
	}
}
