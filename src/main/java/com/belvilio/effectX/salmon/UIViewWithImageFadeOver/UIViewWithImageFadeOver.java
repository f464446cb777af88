/*
 * Cycles through a list of images by fading out the one on top to reveal the next. function stacks
 * one ImageView per image in an inner AbsoluteLayout, with two of them attached at a time. action
 * starts a Timer whose LoopTask messages FadeOverHandler, which calls flingAnimation on the top
 * child. When a fade ends, the lower image is brought to the front and reflushImages puts the
 * following image beneath it. deAction cancels the timer, and taps can pause or resume the cycle
 * or report the shown image's index.
 */
package com.belvilio.effectX.salmon.UIViewWithImageFadeOver;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AlphaAnimation;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.belvilio.effectX.salmon.views.SalmonAbsoluteLayout;
import com.belvilio.effectX.salmon.views.salmonviews.UIImage;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class UIViewWithImageFadeOver extends SalmonAbsoluteLayout 
{
	public float animationFirstDelay = 2; //动画第一次开始的延迟时间
	public float animationDuration = 0.5f; //动画的时长
	public float animationDelay = 0.1f; //动画前的延时
	public ArrayList animationImages;//information of the animation icons
	public ArrayList animationViews = new ArrayList();//the view of the animation icons 
	public AbsoluteLayout.LayoutParams lp;
	AbsoluteLayout.LayoutParams lp_imageView;//在动画中，图片的宽高
	//是否自动重复动画或循环播放
	public boolean autoRepeat = true;  
	/**
	 * False for a single image, which makes startFling and stopFling return at once.
	 */
	private boolean shouldAnim = true;//一张的时候为false
	/**
	 * Counts completed swaps and wraps lazily, so the image on top is always currentIndex % size.
	 */
	int currentIndex = 0; //正在播放动画中第几个帧
	public boolean canTouchPauseAnim = false;//是否可点击停止动画
	public boolean canTouchOpenUrl = false;
	
	AbsoluteLayout imageViewAL;
	
	Timer timer;
	LoopTask loopTask;
	Handler handler =new FadeOverHandler(this);
	/**
	 * True while a fade runs, so a message that arrives mid-fade starts no second fade.
	 */
	boolean lock = false;
	public void OnTouchOpenUrl(int currentIndex){
		
	}
	public UIViewWithImageFadeOver(Context context) {
		super(context);
	}
	@Override
	public void function() {
		
		if(animationImages == null || animationImages.isEmpty()) return;
		if(getChildCount()>0) removeAllViews();
		
		 lp = (AbsoluteLayout.LayoutParams)getLayoutParams();
		lp_imageView = new AbsoluteLayout.LayoutParams(lp.width, lp.height, 0,0);
		imageViewAL=new AbsoluteLayout(context);
		imageViewAL.setLayoutParams(lp_imageView);
		addView(imageViewAL);
		animationViews.clear();
		for(int i=0;i<animationImages.size();i++){
			
			ImageView v = new ImageView(context);
			v.setLayoutParams(lp_imageView);
			UIImage image = (UIImage) animationImages.get(i);//当前imageView的信息 img
			setBackground(v,image.content);
			animationViews.add(v);
		}
		if(animationImages.size()==1){
			shouldAnim = false;
			imageViewAL.addView((View)animationViews.get(0));
		}else{
			//当前的做在顶部
			imageViewAL.addView((View)animationViews.get(1));
			// Added last, image 0 is child 1 and draws on top, with image 1 waiting under it as
			// child 0.
			imageViewAL.addView((View)animationViews.get(0));
		}
		setupTouchListener(imageViewAL);
	}
	
    final void flingAnimation(final View v){
    	// Without repeat, the cycle ends once the last image is on top: with 3 images, that is
    	// after two swaps, when currentIndex is 2.
    	if(!autoRepeat&&currentIndex==animationImages.size()-1){
    		stopFling();
    		return;
    	}
    	// without a noticeable duration the images are swapped directly
    	if(animationDelay+animationDuration<=0.05){
    		if(currentIndex==animationImages.size()) currentIndex = 0;
    		currentIndex++;
        	
    		imageViewAL.getChildAt(0).bringToFront();
    		reflushImages(v);
    		return;
    	}
    	if(lock)return;
    	AlphaAnimation a = new AlphaAnimation(1, 0);
    	a.setDuration((long)(animationDuration*1000));
    	
    	a.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
				lock = true;
				// Trace with 3 images: successive fade ends leave currentIndex at 1, 2 and 3; the
				// next start resets 3 to 0 and its end makes it 1, so the top image stays
				// currentIndex % 3.
				if(currentIndex==animationImages.size()) currentIndex = 0;
			}
			public void onAnimationRepeat(Animation animation) {}
			public void onAnimationEnd(Animation animation) {
				currentIndex++;
		    	
				// The lower view becomes child 1, the top, and the faded view becomes child 0;
				// because fillAfter is not set, the faded view is opaque again when it is reused.
				imageViewAL.getChildAt(0).bringToFront();
				reflushImages(v);
				lock = false;
			}
		});
		v.startAnimation(a);
	}
    final void reflushImages(View v){
    	try{
    		imageViewAL.removeViewAt(0);
    	//get next image in order 
    	int nextIndex = (currentIndex+1)%animationImages.size() ;
    	imageViewAL.addView((View)animationViews.get(nextIndex),0);
    	}catch(Exception e){
    	}
    }
	
	private void setupTouchListener(ViewGroup viewG){
		final GestureDetector gd = new GestureDetector(new MyGestureListener(context,viewG));
		viewG.setClickable(true);
		viewG.setOnTouchListener(new OnTouchListener() {
  			public boolean onTouch(View v, MotionEvent event) {
  				return gd.onTouchEvent(event);
  			}
  		});
	}	
	
	public class MyGestureListener extends GestureDetector.SimpleOnGestureListener{
		Context ctx;
		ViewGroup viewGroup;
		public MyGestureListener(Context ctx,ViewGroup viewGroup) {
			this.ctx = ctx;
			this.viewGroup = viewGroup;
		}
		public boolean onDoubleTap(MotionEvent e) {
			if(numberOfTapsRequired() == 2){
				closeMaskView();
			}
			return super.onDoubleTap(e);
		}
		public boolean onSingleTapUp(MotionEvent e) {
			if(numberOfTapsRequired() == 1){
				closeMaskView();
			}
			if(canTouchPauseAnim){
				// A live task and timer mean the cycle is running; otherwise a single fade is
				// started directly and the timer stays off.
				if( loopTask != null && timer != null){
					stopFling();//is playing
				}else if(shouldAnim){//is paused
					flingAnimation(imageViewAL.getChildAt(1));
				}
			}
			if(canTouchOpenUrl){
				// Passes the index of the image on top; OnTouchOpenUrl is empty here, and a
				// subclass can override it.
				OnTouchOpenUrl(currentIndex % animationImages.size());
			}
			return super.onSingleTapUp(e);
		}}
	
	
	@Override
	public void action() {
		super.action();
		startFling();
	}
	@Override
	public void deAction() {
		super.deAction();
		stopFling();
	}
	
	private void startFling(){
		if(!shouldAnim) return;
		
		if (loopTask == null)
			loopTask = new LoopTask();
		// Only a null timer gets scheduled, so repeated action calls don't stack timers. The
		// period is delay plus duration, at least 50 ms: the defaults 0.1 s and 0.5 s give 600 ms,
		// after a 2000 ms first delay.
		if (timer == null) {
			timer = new Timer();
			timer.schedule(loopTask, (long) (animationFirstDelay * 1000),
					(long) ((animationDelay + animationDuration > 0.05 ? animationDelay
							+ animationDuration
							: 0.05) * 1000));
			currentIndex = 0;
			lock = false;
		}
	}
	
	final void stopFling(){
		if(!shouldAnim) return;
		if(loopTask!=null){
			// Both are set to null because a cancelled Timer or TimerTask can't be scheduled
			// again; startFling creates new ones.
			loopTask.cancel();
			loopTask = null;
		}
		if(timer!=null){
			timer.cancel();
			timer = null;
		}
	}

	class LoopTask extends TimerTask{
		@Override
		public void run() {
			// Runs on the Timer's thread, so it only sends a message and leaves all view changes
			// to the handler.
			Message msg = new Message();
			msg.what = 1;
			handler.sendMessage(msg);
		}
	}
	
}
