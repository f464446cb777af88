/*
 * An ImageView that the user can drag, pinch to grow or shrink, and double-tap to play a shrink
 * animation, by moving its own layout frame rather than transforming the image. onTouchEvent is a
 * small state machine over mode: a down starts a drag, a second pointer far enough away switches
 * to zoom, and a pointer lift returns to NONE. A final lift also checks tap timing for a double
 * tap. Dragging goes through setPosition, which keeps the frame covering the screenW by screenH
 * area; zooming goes through setScale, which moves every side by 4% of the current size per step.
 */
package com.belvilio.effect.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

public class ImageViewZoom extends ImageView {
	/** 未移动标志*/
	static final int NONE = 0;
	/** 移动标志*/
	static final int DRAG = 1;
	/** 缩放标志*/
	static final int ZOOM = 2;	
	/**宽高同时放大标志*/
	static final int BIGGER =3;
	/** 宽高同时缩小标志*/
	static final int SMALLER =4;
	/**  起始坐标*/
	private int start_x;	
	/** 停止坐标*/
	private int stop_x;		
	/** 起始坐标*/
	private int start_y;	
	/**终止坐标*/
	private int stop_y;		
	/** 动画类*/
	private TranslateAnimation trans;		
	/**初识长度*/
	private float beforeLenght;			
	/** 结束长度*/
	private float afterLenght;		
	/** 初始为未移动模式*/
	private int mode = NONE;		
	/**长度放大的倍数*/
	private float scale = 0.04f;
	
	//获取屏幕对象
	DisplayMetrics displayMetrics=this.getResources().getDisplayMetrics();
	//屏幕宽高
	private int screenW=displayMetrics.widthPixels;
	/**
	 * Defaults to the display size; the (context, width, height) constructor overrides both
	 * values.
	 */
	private int screenH=displayMetrics.heightPixels;
	//顶部和底部范围值
	private static final int turnSize=0;
	private static final int topAndBottomSize=165;
	
	private int move_X;
	private int move_Y;
	private int upX;
	private int upY;
	private int downX;
	private int downY;
	
	private long downTime=0;
	private long upTime=0;
	/**
	 * -1 means no lift is recorded in that slot.
	 */
	private long firstUpTime=-1;
	private long secondUpTime=-1;
	/**
	 * Set when a down lands within 15 px horizontally of the previous lift, marking a possible
	 * double tap.
	 */
	private boolean twiceTouchFlag=false;
	
	/** 构造方法*/
	public ImageViewZoom(Context context) {
		super(context);
	}
	
	/** 构造方法*/
	public ImageViewZoom(Context context,int screenW,int screenH){
		super(context);
		setPadding(0, 0, 0, 0);
		this.screenW=screenW;
		this.screenH=screenH;
	}
	
	/** 构造方法*/
	public ImageViewZoom(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 构造方法*/
	public ImageViewZoom(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/* 设置图片的位置*/
	private void setPosition(int l,int t,int r,int b)
	{
		// Moves the whole frame so its left edge is at 0, keeping its width: l=20, r=1100 becomes
		// l=0, r=1080.
		if(l>0){
			r-=l;l=0;}
		//向左移出屏幕过多处理
		if(r<screenW){
			// With screenW 720, l=-500, r=600 becomes l=-380, r=720. When the frame is narrower
			// than the screen this rule runs last, so the frame ends flush right.
			l+=(screenW-r);r=screenW;}
		if(t>0){
			b-=t;t=0;}
		//向上移出屏幕过多处理
		if(b<screenH){
			t+=(screenH-b);b=screenH;}
		
		layout(l, t, r, b);	
	}
	
	/** 以当前可见区域为中心播放缩小动画*/
	public void reflush(){
		
		  // temleft and temRight are how far the frame extends past the screen on each side. The
		  // pivot X moves toward the side that is on screen. With width 1080, screenW 720, left
		  // -360 and right 720, X = 0.5 + 360 * (0.5/360) = 1.0, the right edge.
		  float temleft=0-getLeft();
		  float temRight=getRight()-screenW;
		  float X = 0.5f;
		  if(temRight>temleft)
			X=0.5f-(temRight-temleft)*(0.5f/(getWidth()-screenW));
		  else if(temleft>temRight)
		  	X=0.5f+(temleft-temRight)*(0.5f/(getWidth()-screenW));
		  
		  float temtop=0-getTop();
		  float temBottom=getBottom()-(screenH);
		  float Y=0.5f;
		  if(temBottom>temtop)
				Y=0.5f-(temBottom-temtop)*(0.5f/(getHeight()-screenH));
		  else if(temtop>temBottom)
				Y=0.5f+(temtop-temBottom)*(0.5f/(getHeight()-screenH));
		  
		// The animation shrinks to 70% over 300 ms without changing the frame. Since fillAfter is
		// left at its default, the view returns to its size when the animation ends.
		Animation animation=new ScaleAnimation(1.0f, 0.7f, 1.0f
				, 0.7f,Animation.RELATIVE_TO_SELF,X
		 		,Animation.RELATIVE_TO_SELF,Y);
		animation.setDuration(300);
		setAnimation(animation); 
		invalidate();
	}
	
	public void scaleReflush(){
		invalidate();
	}
	
	/** 最近一次缩放的比例和方向*/
	public static float lastTemp=0.0f;
	/**
	 * Static, so these values are shared by every instance and overwritten by the latest setScale
	 * call.
	 */
	public static int 	lastFlag=0;
	/** 设置缩放和缩小图片的大小*/
	private void setScale(float temp,int flag){
		
		// Each side moves out by temp times the current size: a width of 1000 with temp 0.04 grows
		// by 40 px per side, to 1080. There is no upper bound.
		if(flag==BIGGER){
			setFrame(this.getLeft()-(int)(this.getWidth()*temp)
					,this.getTop()-(int)(this.getHeight()*temp)
					,this.getRight()+(int)(this.getWidth()*temp)
					, this.getBottom()+(int)(this.getHeight()*temp));
		}else if(flag==SMALLER){
			// Shrinks only while both sides exceed the screen by more than 50 px. It then clamps
			// so the frame still covers the screen, with its top no lower than turnSize.
			if(this.getWidth()>screenW+50&&this.getHeight()>screenH+50){
			int newLeft=this.getLeft()+(int)(this.getWidth()*temp);
			int newTop=this.getTop()+(int)(this.getHeight()*temp);
			int newRight=this.getRight()-(int)(this.getWidth()*temp);
			int newBottom=this.getBottom()-(int)(this.getHeight()*temp);
			
			setFrame(newLeft>0?0:newLeft
					,newTop>turnSize?turnSize:newTop
					, newRight<screenW?screenW:newRight
					, newBottom<screenH?screenH:newBottom);
			}
			else{
				// Near screen size the frame snaps to exactly the screen rectangle, then is laid
				// out and redrawn.
				setFrame(0, 0, screenW
						, screenH);
				layout(getLeft(), getTop(), getRight(), getBottom());
				scaleReflush();
			}
					
		}
		lastFlag=flag;
		lastTemp=temp;
	}

	
	/**
	 * Needs at least two pointers, since it reads pointer index 1.
	 */
	private float spacing(MotionEvent event){
		float x=event.getX(0)-event.getX(1);
		float y=event.getY(0)-event.getY(1);
		return FloatMath.sqrt(x*x+y*y);
	}
	
	/**
	 * Only for a frame that is roughly screen width or smaller. Each call replaces the previous
	 * frame, so the frame ends at the last one: screenW 720 and screenH 1280 give -288, -256,
	 * 1008, 1536.
	 */
	public void initScale(){
		
		if(this.getWidth()<screenW+10){
			this.setFrame(-(int)(screenW*0.1)
					, -(int)(screenH*0.05)
					, screenW+(int)(screenW*0.1)
					, screenH+(int)(screenH*0.05));
			this.setFrame(-(int)(screenW*0.2)
					, -(int)(screenH*0.1)
					, screenW+(int)(screenW*0.2)
					, screenH+(int)(screenH*0.1));
			this.setFrame(-(int)(screenW*0.3)
					, -(int)(screenH*0.15)
					, screenW+(int)(screenW*0.3)
					, screenH+(int)(screenH*0.15));
			this.setFrame(-(int)(screenW*0.4)
					, -(int)(screenH*0.2)
					, screenW+(int)(screenW*0.4)
					, screenH+(int)(screenH*0.2));
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		// Masking strips the pointer index, so secondary-pointer downs and ups reach their own
		// cases.
		switch(event.getAction()&MotionEvent.ACTION_MASK){
		  case MotionEvent.ACTION_MOVE:
			  
			 //获取当前的坐标
			 move_X=(int) event.getX();
			 move_Y=(int) event.getY();

			if(mode==DRAG)
			{ 
				// The position uses the raw point recorded by the previous event, and the current
				// one is stored afterwards, so the view trails the finger by one move event. The x
				// offset is the touch's x inside the view, while the y offset is the raw y minus
				// the top at the down event.
				setPosition(stop_x-start_x,stop_y-start_y
						,stop_x+this.getWidth()-start_x,stop_y-start_y+this.getHeight());
				//记录滑动停止时的最后一次坐标
				stop_x= (int) event.getRawX();
				stop_y= (int) event.getRawY();
			}
			else if(mode==ZOOM)
			{//放大缩小的处理
			  // Pinches closer than 10 px are ignored.
			  if(spacing(event)>10f)
			  {//结束长度
				  afterLenght=spacing(event);
				  //两次长度之差
				  float gapLenght=afterLenght-beforeLenght;
				  // Each step is a fixed 4% whatever the gap. beforeLenght changes only when a
				  // step fires, so small changes add up: from 200, a distance of 204 does nothing,
				  // while 207 grows the view and resets the base to 207.
				  if(gapLenght!=0&&Math.abs(gapLenght)>5f)
				  {
					  if(gapLenght>0){
						  setScale(scale,BIGGER);
					  }
					  else{
						  // Shrinking stops once the frame fits inside the screen in both
						  // dimensions.
						  if((this.getWidth()>screenW||this.getHeight()>screenH)){
							  setScale(scale,SMALLER);}
					  }
					  beforeLenght=afterLenght;
				  }
				  
			    }
			 }
			break;
		 // Every new gesture starts in drag mode, and the current raw point becomes the reference
		 // for the first move.
		 case MotionEvent.ACTION_DOWN://点下
			 downTime=System.currentTimeMillis();
			 mode=DRAG;
			//当屏幕检测到第一个触点按下之后就会触发到这个事件。 
			stop_x = (int) event.getRawX();
			stop_y = (int) event.getRawY();
			//获取当前的按下的坐标
			start_x = (int) event.getX();
			// Stores the raw y minus the current top, so moves keep the finger at the same height
			// within the view.
			start_y = stop_y-this.getTop();
			
			if(event.getPointerCount()==2)
				beforeLenght=spacing(event);	
			
			downX=(int) event.getX();
			downY=(int) event.getY();
			//按下位置与上次抬起位置接近，视为可能的双击
			if(downX>0&&upX>0&&(downX-upX<15&&downX-upX>-15)){
				twiceTouchFlag=true;
			}
			break ;
		  // Any final lift ends dragging or zooming.
		  case MotionEvent.ACTION_UP://离开
			  mode=NONE;
			  
			  upX=(int) event.getX();
			  upY=(int) event.getY();
			  upTime=System.currentTimeMillis();
			  //判断第一次触点点击
			  if(firstUpTime==-1){
				  firstUpTime=upTime;
			  }
			  //判断第二次触点点击
			  else if(secondUpTime==-1){
				  secondUpTime=upTime;
			  }
			  //保证两次时间的先后顺序：交换时间
			  if(firstUpTime!=-1&&secondUpTime!=-1&&secondUpTime<firstUpTime){
				  long tempTime=firstUpTime;
				  firstUpTime=secondUpTime;
				  secondUpTime=tempTime;
			  }
			  
			  // Two lifts under 500 ms apart, after a down near the earlier lift, count as a
			  // double tap and play the shrink animation. Otherwise the later lift becomes the
			  // first one: lifts at 1000 and 1700 ms leave firstUpTime at 1700.
			  if(firstUpTime!=-1&&secondUpTime!=-1){
				  if(secondUpTime-firstUpTime<500&&twiceTouchFlag){
					  firstUpTime=-1;secondUpTime=-1;twiceTouchFlag=false;
					  reflush();
				  }
				  else{
					  firstUpTime=secondUpTime;secondUpTime=-1;
				  }
			  }
			  break;
		// A second finger more than 10 px from the first switches to zoom and records the starting
		// distance.
		case MotionEvent.ACTION_POINTER_DOWN:
			//将双指之间的距离保存起来
			if(spacing(event)>10){
				mode=ZOOM;
				beforeLenght=spacing(event);
			}
	    	  break;
		// Going to NONE stops the remaining finger from dragging until the next down.
		case MotionEvent.ACTION_POINTER_UP:
			//当有非主要的触点离开屏幕之后就会触发这个事件
			mode=NONE;
			break;
		}	  
		// Returning true for every event keeps the whole gesture coming to this view.
		return true;
	}
}
