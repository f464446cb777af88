/*
 * Lays out scrollCells end to end inside scrollTable, with slideView behind them. On each scroll
 * event it selects the one cell whose leading part meets the scroll offset and switches slideView
 * to the same index. function() does nothing unless scrollTable and slideView are set and both
 * scrollCells and subViewsToSlide are non-empty.
 */
package com.belvilio.effectX.salmon.SalmonFishView;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AbsoluteLayout;

import com.belvilio.effectX.salmon.UIScrollView.UIScrollView;
import com.belvilio.effectX.salmon.views.SalmonAbsoluteLayout;

import java.util.ArrayList;

public class SalmonFishView extends SalmonAbsoluteLayout {

	public SalmonFishView(Context context) {
		super(context);

	}
	
	public boolean isHorizonalScroll=false;
	public SalmonSliderView slideView;
	public UIScrollView scrollTable;
	public ArrayList scrollCells;
	public float activeOffset = 0;
	public float rectWidth = 0;

	 AbsoluteLayout.LayoutParams lp;
	
	public float duration = -1;
	
	
	private void deSelectAllCell(){
		for(SalmonFishCell cell : (ArrayList<SalmonFishCell>)scrollCells){
			cell.setSelected(false);
		}
	}

	
	@Override
	public void function() {

		if((scrollTable!=null && scrollCells!=null && !scrollCells.isEmpty())&&(slideView!=null && slideView.subViewsToSlide!=null && !slideView.subViewsToSlide.isEmpty())){
			if(this.getChildCount()>0){
				this.removeAllViews();
			}

			scrollTable.scrollView.setHorizontalScrollBarEnabled(false);
			scrollTable.scrollView.setVerticalScrollBarEnabled(false);
			
			// duration is in seconds, so 0.5 becomes 500 ms. The fade only applies if slideView's
			// own function() has already built its flipper.
			if(duration>0){
				AlphaAnimation outAnim = new AlphaAnimation(1.0f, 0.0f); 
				outAnim.setDuration((long) (duration*1000));  
				slideView.setFlipperOutAnimation(outAnim);
			}
			this.addView(slideView);
			
			this.deSelectAllCell();
			
			
			ViewGroup.LayoutParams lp_cell = ((SalmonFishCell)scrollCells.get(0)).getLayoutParams();
			if(isHorizonalScroll){
				// A zero rectWidth defaults to half the first cell's size, using integer division,
				// so a 301-pixel cell gives 150.
				if(rectWidth==0){
					rectWidth = lp_cell.width/2;
				}			
			}else{
				if(rectWidth==0){
					rectWidth = lp_cell.height/2;
				}			
			}
			Point nextLocationPoint;
			
			
			// The spacer shifts every cell down the axis by activeOffset. The scroll listener
			// still sums cell sizes from zero, so a cell counts as active when its leading edge on
			// screen lies between activeOffset minus rectWidth and activeOffset.
			if(activeOffset>0){
				View headerOffsetView = new View(context);
				AbsoluteLayout.LayoutParams lp;
				if(isHorizonalScroll){
					lp = new AbsoluteLayout.LayoutParams((int)activeOffset, 1, 0, 0);
					nextLocationPoint = new Point((int)activeOffset,0);
				}else{
					lp = new AbsoluteLayout.LayoutParams(1, (int)activeOffset, 0, 0);
					nextLocationPoint = new Point(0,(int)activeOffset);
				}
				scrollTable.addView(headerOffsetView, lp);
			}else{
				nextLocationPoint = new Point(0,0);
			}
			
			((SalmonFishCell)scrollCells.get(0)).setSelected(true);
			for(int i=0;i<scrollCells.size();i++){
				View v = (View)scrollCells.get(i);
				// A view can have only one parent, so each cell is detached before being re-added.
				// Its position is the running point, which then advances by the cell's size,
				// giving widths 200, 200 at x 0 and 200 when there is no offset.
				if(v.getParent() instanceof ViewGroup){
					((ViewGroup)v.getParent()).removeView(v);
				}
				v.setLayoutParams(new AbsoluteLayout.LayoutParams(v.getLayoutParams().width,v.getLayoutParams().height,nextLocationPoint.x,nextLocationPoint.y));
				scrollTable.addView(v);
				if(isHorizonalScroll){
					nextLocationPoint.x += v.getLayoutParams().width;
				}else{
					nextLocationPoint.y += v.getLayoutParams().height;
				}
			}
			
			
			// Added after slideView, so the scrolling cells draw above it.
			this.addView(scrollTable);
			
			scrollTable.setOnscrollChangedListener(new UIScrollView.OnScrollChangedListener() {
				
				@Override
				public void onScrollChanged(float l, float t) {
					System.out.println("onScrollChanged:"+l+" "+t);
					if(isHorizonalScroll){ // handle horizonal scroll
						int nextWidth = 0;
						boolean findCell = false;
						// Example with two 200-pixel cells and rectWidth 100: at l=250, cell 0
						// (ending at 200) is deselected, and cell 1 begins at 200, so 250 falls in
						// 200..300 and it is selected with index 1 shown. At l=350 no cell is
						// selected and the slide keeps its last index. Cells after the first match
						// are always deselected.
						for(int i=0;i<scrollCells.size();i++){
							SalmonFishCell cell = (SalmonFishCell)scrollCells.get(i);
							nextWidth+=cell.getLayoutParams().width;
							
							if(l<nextWidth){
								if(findCell){
									cell.setSelected(false);
									continue;
								}
								findCell = true;
								int leftBoundary = nextWidth - cell.getLayoutParams().width;
								if(leftBoundary<=l && leftBoundary+rectWidth>=l){
									cell.setSelected(true);
									slideView.setDisplayIndex(i);
								}else{
									cell.setSelected(false);
								}
							}else{
								cell.setSelected(false);
							}
						}
					}else{	// handle vertical scroll
						// Mirrors the horizontal case, using heights and the vertical offset t.
						int nextHeight = 0;
						boolean findCell = false;
						for(int i=0;i<scrollCells.size();i++){
							SalmonFishCell cell = (SalmonFishCell)scrollCells.get(i);
							nextHeight+=cell.getLayoutParams().height;
							if(t<nextHeight){

								if(findCell){
									cell.setSelected(false);
									continue;
								}
								findCell = true;
								int topBoundary = nextHeight - cell.getLayoutParams().height;
								if(topBoundary<=t && topBoundary+rectWidth>=t){
									cell.setSelected(true);
									slideView.setDisplayIndex(i);
								}else{
									cell.setSelected(false);
								}
							}else{
								cell.setSelected(false);
							}
						}
					}
				}
			});
		}
	}
	
}
