/*
 * Draws an image that the user rubs away with a brush shaped like a bitmap. init() loads both
 * bitmaps and turns the brush's transparent pixels into a list of outline points. Each touch
 * stores a position and invalidates the view. onDraw then adds a brush-shaped path at that spot to
 * a growing clip, so the image is drawn everywhere except where it was rubbed. compute() grows a
 * bounding box over all stamps and clears the image once that box covers enough of it. The setters
 * must run before init().
 */
package com.belvilio.effectX.salmon.SalmonImageProcessView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Region;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.belvilio.effect.share.BitmapLoader;
import com.belvilio.effectX.image.EffectLog;

import java.util.ArrayList;

public class WipeImageView extends ImageView {

	private String wipePath;
	private String brushPath;
	private Bitmap brush;//擦除笔刷
	/**
	 * 需要擦除的背景
	 */
	private Bitmap bitmapWipe;
	
	/**
	 * 笔刷的大小
	 */
	private int pixels_width;
	private int pixels_height;
	
	private boolean isLock = false;
	private boolean isUnLock = false;
	
	private SalmonImageProcessView parent;
	
	private Bitmap bitmapHidden;

	private int[] pixels = null;
	
	private int x;
	
	private int y;
	
	/**
	 * Outline points of the brush relative to its top-left corner; filled by initBrush and read by
	 * makeBrushPath.
	 */
	private ArrayList list = new ArrayList();
	
	private Path mPath = null;
	
	private RectF r = null;
	
	/**
	 * Union of every brush rectangle stamped so far; compute() uses its area in place of the wiped
	 * area.
	 */
	private RectF total = new RectF();
	
	/**
	 * Sets how much of the image must be covered before it is cleared; see compute().
	 */
	private double rate;
	
	private View prev;

	boolean isClick = true;
	
	 /**
	  * Set once the threshold is reached; after that drawing shows nothing and touches go to the
	  * superclass.
	  */
	 private boolean end = false;
	
	public WipeImageView(Context context) {                           
		super(context);
	}

	private void compute()
	{
		int xx = x - pixels_width / 2;
		int xy = y - pixels_height / 2;
		int xw = x + pixels_width / 2;
		int xh = y + pixels_height / 2;
		r = new RectF(xx,xy,xw,xh);
		total.union(r);
		
		
		// Clears when the uncovered area is at most area * rate * 0.2. For a 100x100 image with
		// rate 0.5 the limit is 1000, so the bounding box must reach 9000 pixels.
		if(  (bitmapWipe.getWidth() * bitmapWipe.getHeight() - total.width() * total.height()) <= (bitmapWipe.getWidth() * bitmapWipe.getHeight()) * rate * 0.2 )
		{
			mPath.reset();
			total.setEmpty();
			// Resetting x and y to 0 also stops doDraw from stamping again.
			x = 0;
			y = 0;
			list.clear();
			end = true;
			invalidate();
		}
	}
	
	/**
	 * 设置擦除笔刷
	 * @param canvas
	 */
	private void drawClip(Canvas canvas)
	{
		//构建笔刷路径
		Path path  = new Path();
		makeBrushPath( path );
		
		mPath.addPath(path);
		// DIFFERENCE cuts the stamps collected so far out of the clip, so the bitmap drawn next
		// skips every rubbed area.
		canvas.clipPath(mPath, Region.Op.DIFFERENCE );
	}
	
	
	private void initBrush()
	{
		if (brush != null) {
			pixels_width = brush.getWidth();
			pixels_height = brush.getHeight();
			pixels = new int[pixels_width * pixels_height];
			
			brush.getPixels(pixels, 0, pixels_width, 0, 0, pixels_width,
					pixels_height);
			
			// 得到画笔的轮廓
			for (int i = 0; i < pixels_height; i++) {
				// For each row, this pass keeps the first fully transparent pixel from the left.
				// The next pass walks rows upward from the right, so the list goes around the
				// shape.
				for (int j = 0; j < pixels_width; j++) {
					int pt = i * pixels_width + j;
					if (((pixels[pt] >> 24) & 0xff) == 0) {
						Point p = new Point();
						p.x = i;
						p.y = j;

						list.add(p);

						break;
					}
				}
			}

			for (int i = pixels_height - 1; i > 0; i--) {
				for (int j = pixels_width - 1; j > 0; j--) {
					int pt = i * pixels_width + j;
					if (((pixels[pt] >> 24) & 0xff) == 0) {
						Point p = new Point();
						p.x = i;
						p.y = j;

						list.add(p);

						break;
					}
				}
			}
		}
		
		EffectLog.error("list.size：" + list.size() );
	}
	/**
	 * 构建笔刷路径
	 * @param path
	 */
	private void makeBrushPath( Path path )
	{
		if( list.isEmpty() )
			return;
	    // The offsets center the brush on the touch point: a 40x40 brush touched at (100, 200)
	    // starts at (80, 180).
	    int xx = x - pixels_width / 2;
		path.moveTo( xx + ((Point)list.get(0)).x , y - pixels_height / 2+((Point)list.get(0)).y);
		for( int i = 1 ; i < list.size() ; i++ )
		{
			
			Point point = (Point)list.get(i);
			
			float x1 = x-pixels_width/2+point.x;
			float y1 = y - pixels_height / 2+point.y;
			path.lineTo( x1 , y1 );
		}
		path.close();
	}

	
	public void doDraw(Canvas canvas) {
		EffectLog.error("doDraw......");
		
		if(bitmapWipe != null)
		{
			if( !end )
			{
				// A 0 on either axis means no touch yet or a reset, so nothing is stamped.
				if( x != 0 && y != 0 )
				{
					// The clip must be set before drawBitmap below, or the wiped area would be
					// drawn.
					drawClip(canvas);		
					compute();
				}
				
				canvas.drawBitmap(bitmapWipe, 0, 0, null);
			}
			else
			{
				canvas.drawARGB(0, 0, 0, 0);
			}
			
		}
	}


	public String getBrushPath() {
		return brushPath;
	}


	public String getWipePath() {
		return wipePath;
	}
	
	
	public void init()
	{
		try {
			brush = BitmapLoader.loadBitmap(brushPath);
			// A failed load is only logged. A null brush leaves the outline empty, and a null
			// image makes doDraw draw nothing.
			bitmapWipe = BitmapLoader.loadBitmap(wipePath);
			
		} catch (Exception e) {
			EffectLog.error("error： " + e.getMessage());
		}
		
		initBrush();
		// mPath is created only here, so drawClip and compute rely on init() having run.
		mPath = new Path();
	}
	
	
	public boolean isLock() {
		return isLock;
	}

	public boolean isUnLock() {
		return isUnLock;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		doDraw(canvas);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		if( end )
		{
			// After the image is cleared, every view but the last still keeps the container from
			// intercepting.
			if (!isUnLock) {
				parent.requestDisallowContainerInterceptTouchEvent();
			}
			
			return super.onTouchEvent(event);
		}
		
		if (isLock) {
			if (isClick) {
				parent.requestDisallowContainerInterceptTouchEvent();
			}
		}
		// Lifting the finger keeps the last position and redraws nothing.
		if( event.getAction() == MotionEvent.ACTION_UP)
				return true;
		
		if( isClick )
		{
			x = (int)event.getX();
			y = (int)event.getY();
			invalidate();
			
			
		}
		return true;
	}

	
	public void setBrushPath(String brushPath) {
		this.brushPath = brushPath;
	}

	public void setLock(boolean isLock) {
		this.isLock = isLock;
	}
	
	public void setParent(SalmonImageProcessView parent) {
		this.parent = parent;
	}
	
	public void setRate(double rate) {
		this.rate = rate;
	}
	
	public void setUnLock(boolean isUnLock) {
		this.isUnLock = isUnLock;
	}
	
	public void setWipePath(String wipePath) {
		this.wipePath = wipePath;
	}
	
	

	GestureDetector detector = new GestureDetector(new GestureDetector.OnGestureListener() {

		@Override
		public boolean onDown(MotionEvent e) {
			return false;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			return false;
		}

		@Override
		public void onShowPress(MotionEvent e) {
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {

			// Sets isClick, which gates position updates in onTouchEvent.
			isClick = true;
			return true;
		}
	});
}
