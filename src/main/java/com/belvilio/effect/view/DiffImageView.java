/*
 * An ImageView that draws marker bitmaps on two rectangular regions, plus a centred close panel
 * and button, once one region is pressed. The nine-argument constructor parses "{x,y,w,h}" strings
 * into four-corner polygons and splits the close-position string. Every touch goes to a
 * GestureDetector driving DiffImageGestureListener, which flips bingo, advances index and calls
 * invalidate; onDraw then paints the overlays only while bingo is true. With the shorter
 * constructors the polygon arrays hold nulls, so the hit test returns false and no overlay is
 * drawn.
 */
package com.belvilio.effect.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.belvilio.effect.share.Logger;

public class DiffImageView extends ImageView {

	/**
	 * Receives the next wrapped index, in the range 0 to total-1, each time the close button is
	 * pressed while the overlay is shown.
	 */
	public interface Status {
		void change(int status);
	}

	// 根据父窗体位置计算出的有效点圈
	PointF[] lt = new PointF[4]; 
	PointF[] rt = new PointF[4];
	/**
	 * Rebuilt by the listener on every press while the overlay is shown. It stays full of nulls
	 * until then, which makes the hit test return false.
	 */
	PointF[] closeAera = new PointF[4];
	
	private Bitmap bitmap;
	Bitmap closeBitmap,closeBtn;
	
	/**
	 * True while the markers and close panel are drawn.
	 */
	boolean bingo = false;
	/**
	 * Starts at the constructor value and is only ever incremented by the listener; the wrapped
	 * value is passed to the callback.
	 */
	int index = 0;
	int total = 0;
	Status status;
	
	/**
	 * Built at field initialisation, before any constructor body runs, so every constructor gets a
	 * detector bound to this view.
	 */
	GestureDetector gesture = new GestureDetector(new DiffImageGestureListener(this));
	
	/**
	 * Only element 1 is read: it is the vertical offset of the close button below the top of the
	 * centred close panel.
	 */
	String[] closePos;
	
	public DiffImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public DiffImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DiffImageView(Context context) {
		super(context);
	}
	public DiffImageView(Context context,String lt,String rt,Bitmap bitmap,Bitmap closeBitmap,Bitmap closeBtn,String closePos,int index,int total){
		super(context);
		this.bitmap = bitmap;
		this.closeBitmap = closeBitmap;
		this.closeBtn = closeBtn;
		
		this.index = index;
		this.total = total;
		// Strips braces before splitting, so a string such as "{0,200}" gives the elements "0" and
		// "200".
		this.closePos = closePos.replaceAll("\\{", "").replaceAll("\\}", "").split(",");
		
		initAreaPoint(lt, rt);
	}
	
	/**
	 * A string with fewer than four comma fields throws ArrayIndexOutOfBoundsException, and a
	 * non-numeric field throws NumberFormatException.
	 */
	private void initAreaPoint(String ltStr,String ltRS){
		// 根据区域坐标字符串 {x,y,宽,高} 来实例化 PointF 数组。
		
		String _ltStr = ltStr.replaceAll("\\{", "").replaceAll("\\}", "");
		String _ltRS = ltRS.replaceAll("\\{", "").replaceAll("\\}", "");
		
		// For "{10,20,30,40}" the corners become (10,20), (40,20), (40,60) and (10,60).
		String[] selLT = _ltStr.split(",");
		String[] selRT = _ltRS.split(",");
		
		// PointF[1,2][2,3][3,4][4,1]
		this.lt[0] = new PointF(Float.parseFloat(selLT[0].trim()),Float.parseFloat(selLT[1].trim()));
		this.lt[1] = new PointF(Float.parseFloat(selLT[0].trim()) + Float.parseFloat(selLT[2].trim()),Float.parseFloat(selLT[1].trim()));
		this.lt[2] = new PointF(Float.parseFloat(selLT[0].trim()) + Float.parseFloat(selLT[2].trim()),Float.parseFloat(selLT[1].trim()) + Float.parseFloat(selLT[3].trim()));
		this.lt[3] = new PointF(Float.parseFloat(selLT[0].trim()),Float.parseFloat(selLT[1].trim()) + Float.parseFloat(selLT[3].trim()));
		
		
		this.rt[0] = new PointF(Float.parseFloat(selRT[0].trim()),Float.parseFloat(selRT[1].trim()));
		this.rt[1] = new PointF(Float.parseFloat(selRT[0].trim()) + Float.parseFloat(selRT[2].trim()),Float.parseFloat(selRT[1].trim()));
		this.rt[2] = new PointF(Float.parseFloat(selRT[0].trim()) + Float.parseFloat(selRT[2].trim()),Float.parseFloat(selRT[1].trim()) + Float.parseFloat(selRT[3].trim()));
		this.rt[3] = new PointF(Float.parseFloat(selRT[0].trim()) ,Float.parseFloat(selRT[1].trim()) + Float.parseFloat(selRT[3].trim()));
		
		
	}
	
	
	
	// 判断多边形是否包含此点
	final boolean isPolygonContainPoint(PointF p,PointF[] polygon){
		// Casts a horizontal ray from p to the right and counts the polygon edges it crosses; an
		// odd count means p is inside. For the square (10,20),(40,20),(40,60),(10,60) and
		// p=(25,30), only the x=40 edge lies to the right, so the count is 1 and the result is a
		// hit. Left and top edges count as inside, right and bottom edges do not.
		boolean isHit = false;              
        int sum = 0;
        for (int i = 0; i < polygon.length; i++) {
        	PointF p1 = polygon [i];
        	// A missing corner makes the whole test a miss rather than a NullPointerException.
        	if (p1 == null) {
        		return false;
        	}
        	Logger.debug("P" + (i + 1) + ":x:" + p1.x + ",Y:" + p1.y);
        	
        	PointF p2 = polygon [(i + 1) % polygon.length];		// 最后一个点和第一个点的连线
            // Skipping horizontal edges avoids dividing by zero below. The half-open y range
            // counts a vertex shared by two edges only once.
            if (((p1.y == p2.y) ||                                // p1、p2 连线水平
                (p.y < Math.min(p1.y, p2.y)) ||           // p 在p1、p2...
                (p.y >= Math.max(p1.y, p2.y)))){          // 之外
                continue;
            }
            // The x at which this edge crosses the horizontal line through p, found by linear
            // interpolation along the edge.
            double tempX = (double) (p.y - p1.y) * (p2.x - p1.x) / (p2.y - p1.y) + p1.x;
            if (tempX > p.x){
            	sum ++;
            }
        }
        if (sum % 2 == 1){
            isHit = true;
        }
		return isHit;
	}
	
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing beyond the base image is drawn until a region has been pressed.
		if(bingo == true){
			// lt[1].y equals lt[0].y, so each marker is centred on the top-left corner of its
			// region.
			canvas.drawBitmap(bitmap, lt[0].x - bitmap.getWidth() / 2, lt[1].y - bitmap.getHeight() / 2, null);
			canvas.drawBitmap(bitmap, rt[0].x - bitmap.getWidth() / 2, rt[1].y  - bitmap.getHeight() / 2, null);
			// The close panel is centred in the view; the button below is placed closePos[1]
			// pixels under the panel's top, matching the listener's hit rectangle.
			canvas.drawBitmap(closeBitmap, (getWidth() / 2) - (closeBitmap.getWidth() / 2), (getHeight() / 2) - (closeBitmap.getHeight() / 2) , null);
			// Float.parseFloat accepts a trailing "f" suffix, so the appended "f" parses to the
			// same value as the listener's.
			canvas.drawBitmap(closeBtn,(getWidth() / 2) - (closeBtn.getWidth() / 2),(getHeight() / 2) - (closeBitmap.getHeight() / 2) + Float.parseFloat((closePos[1].trim() + "f")),null); 
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector's result becomes the view's answer for each event.
		return gesture.onTouchEvent(event);
	}
	
	public void setStatus(Status status){
		this.status = status;
	}
}
