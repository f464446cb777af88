/*
 * A HorizontalScrollView that shares gestures with enclosing containers: horizontal swipes with
 * the nearest ViewPager, vertical ones with enclosing ScrollViews. On a down it walks up the
 * parents and blocks interception by each ScrollView passed and by the nearest pager. On each move
 * it measures the angle from a stored reference point to release ScrollViews for steep moves, and
 * releases the pager once the content sits at its left or right end and the finger keeps pushing
 * outward. Scroll offsets go to an optional PositionListener.
 */
package com.belvilio.effect.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import com.belvilio.effect.interaction.PositionListener;
import com.belvilio.effect.share.Logger;

public class MyHorizontalScrollView extends HorizontalScrollView  {
    
    public MyHorizontalScrollView(Context context) {
        super(context);
    }
    
    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public MyHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return super.onInterceptTouchEvent(event);
    }
    
    /**
     * prex and prey are a reference point, not the previous move: they are set only on a down, on
     * the first move after a reset, and cleared when the pager takes over, so angles are measured
     * from there.
     */
    int rawx, rawy ;// 触摸点原始坐标；
    int prex = -1; int prey = -1;//上一次移动的坐标
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // The walk stops at the first ViewPager or at the first parent that is not a
            // ViewGroup, blocking each ScrollView passed.
            for (View v=this;v.getParent()!=null && v.getParent() instanceof ViewGroup;v=(View)v.getParent())
            {
                if (v.getParent() instanceof ViewPager){
                    System.out.println("---- ACTION_DOWN ViewPager requestDisallowInterceptTouchEvent true");
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                }else if (v.getParent() instanceof ScrollView){
                    System.out.println("---- ACTION_DOWN ScrollView requestDisallowInterceptTouchEvent true");
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
            }
            prex = (int) ev.getRawX();
            prey = (int) ev.getRawY();
            break;
        case MotionEvent.ACTION_UP:
            // Only the nearest pager gets interception back; the reference is cleared only when
            // such a pager is found.
            for (View v=this;v.getParent()!=null && v.getParent() instanceof ViewGroup;v=(View)v.getParent())
            {
                if (v.getParent() instanceof ViewPager){
                    System.out.println("---- ACTION_UP requestDisallowInterceptTouchEvent false");
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                    prex = -1;
                    prey = -1;
                    break;
                }else if (v.getParent() instanceof ScrollView){
                    System.out.println("---- ACTION_UP ScrollView requestDisallowInterceptTouchEvent false");
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
            }
            break;
        case MotionEvent.ACTION_MOVE:
            rawx = (int) ev.getRawX();
            rawy = (int) ev.getRawY();
            // 后续查找父view时从当前位置继续向上
            View v;
            // The first move after a reset takes this point as the reference and blocks
            // interception again with the same walk as on a down, leaving v at the last view it
            // reached.
            if (prex == -1 && prey == -1){
                prex = rawx;
                prey = rawy;
                System.out.println("---- ACTION_MOVE requestDisallowInterceptTouchEvent true");
                 for (v=this;v.getParent()!=null && v.getParent() instanceof ViewGroup;v=(View)v.getParent()){
                     if (v.getParent() instanceof ViewPager){
                         System.out.println("---- ACTION_MOVE ViewPager requestDisallowInterceptTouchEvent true");
                         v.getParent().requestDisallowInterceptTouchEvent(true);
                         break;
                     }
                     else if (v.getParent() instanceof ScrollView){
                         System.out.println("---- ACTION_MOVE ScrollView requestDisallowInterceptTouchEvent true");
                         v.getParent().requestDisallowInterceptTouchEvent(true);
                     }
                 }
            } else {
                v = this;
            }
            System.out.println("---- getRawX="+rawx+"getRawY="+rawy+"\n");
            // atan(dy/dx): dx 10 and dy 20 give about 1.107, above PI/4 (about 0.785), so the move
            // counts as vertical; with dx 0 the division gives infinity and atan gives PI/2, while
            // 0/0 gives NaN, which fails the comparison.
            double atan = Math.atan((double)(rawy-prey)/(double)(rawx - prex));
            System.out.println("atan: " + atan);
            if (Math.abs(atan) > Math.PI/4){//如果垂直方向移动角度大于Math.PI/4
                // The walk resumes from v and does not stop at a pager, so it releases every
                // ScrollView above v.
                for (;v.getParent()!=null && v.getParent() instanceof ViewGroup;v=(View)v.getParent())
                {
                     if (v.getParent() instanceof ScrollView){
                         System.out.println("---- ACTION_MOVE ScrollView requestDisallowInterceptTouchEvent false");
                         v.getParent().requestDisallowInterceptTouchEvent(false);
                     }
                }
            }
            // The pager searches below also resume from v, wherever the walk above left it.
            if (this.getScrollX() == 0) {//list至最左端
                // At the left end a rightward move over 5px from the reference, e.g. 100 to 106,
                // hands the gesture to the pager and clears the reference so a later move blocks
                // it again.
                if (rawx - prex > 5) {//右滑动大于5
                    //向右滑动。
                    for (;v.getParent()!=null && v.getParent() instanceof ViewGroup;v=(View)v.getParent()){
                        if (v.getParent() instanceof ViewPager){
                            System.out.println("---- ACTION_MOVE requestDisallowInterceptTouchEvent false");
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            prex = -1;
                            prey = -1;
                            break;
                        }
                    }
                    Logger.info("MyHorizontalScrollView onTouchEvent:  "
                            + this.getScrollX() + " : "+ this.getChildAt(0).getWidth() 
                            + " : " + this.getWidth());
                } 
            } else if (this.getChildAt(0).getWidth() == this.getScrollX() + this.getWidth()) {//list至最右边
                // At the right end, where the child's width equals scrollX plus this view's width
                // (e.g. 1000 = 600 + 400), a leftward move over 5px hands the gesture to the
                // pager.
                if (rawx - prex < -5) {
                    for (;v.getParent()!=null && v.getParent() instanceof ViewGroup;v=(View)v.getParent()){
                        if (v.getParent() instanceof ViewPager){
                            System.out.println("---- ACTION_MOVE requestDisallowInterceptTouchEvent false");
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            prex = -1;
                            prey = -1;
                            break;
                        }
                    }
                    Logger.info("MyHorizontalScrollView onTouchEvent:  "
                            + this.getScrollX() + " : "+ this.getChildAt(0).getWidth() 
                            + " : " + this.getWidth());
                    
                }
            }
            break;
        default:
            break;
        }
        // Each event still reaches HorizontalScrollView, so the content scrolls whatever happened
        // to the parents.
        return super.onTouchEvent(ev);
    }
    
    private PositionListener scrollViewListener = null;  

    public void setScrollViewListener(PositionListener scrollViewListener) {  
        this.scrollViewListener = scrollViewListener;
    }  

    @Override  
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {  
        super.onScrollChanged(x, y, oldx, oldy);  
        // Only the new horizontal offset is passed on.
        if (scrollViewListener != null) {  
            scrollViewListener.onPositionChanged(x);
        }  
    }
    
}
