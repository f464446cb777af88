/*
 * Builds a tabbed panel in which clicking tab i swaps interaction view i into a content container.
 * function adds the content container and an optional tab container, in an order set by
 * subViewFirst, and places each tab into the tab container. It gives every tab a click listener
 * that replaces the container's content, runs the parser's action queue on the new view and
 * updates the tab states. The view at selectedIndex is shown first, without running the action
 * queue.
 */
package com.belvilio.effectX.salmon.UIInteractionViewWithTabs;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import com.belvilio.effectX.salmon.SalmonButton.SalmonButton;
import com.belvilio.effectX.salmon.listener.SalmonButtonOnClickListener;
import com.belvilio.effectX.salmon.views.CommonAbsoluteLayout;
import com.belvilio.effectX.salmon.views.SalmonAbsoluteLayout;

import java.util.ArrayList;

public class UIInteractionViewWithTabs extends SalmonAbsoluteLayout{
	public float fadeAnimationDuration;
	/**
	 * Later children draw above earlier ones, so true puts the content container over the tab
	 * container, and false does the reverse.
	 */
	public boolean subViewFirst = true;
	public ArrayList tabs;
	public int selectedIndex = 0;
	public ArrayList interActionViews;
	CommonAbsoluteLayout interActionViewContainer;
	public View tabContainer;
	/**
	 * Sets the content container's size and offset: left 0, top 100, right 320 and bottom 480 give
	 * a 320 by 380 area at (0,100); null leaves the default layout params.
	 */
	public Rect subInterActionViewFrame;
	public UIInteractionViewWithTabs(Context context) {
		super(context);
	}
	 AbsoluteLayout.LayoutParams viewflipperParams = null;
	 AbsoluteLayout.LayoutParams emptyParams = null;
	@Override
	public void function() {
		// Tab i maps to interaction view i, so nothing is built unless both lists exist, are
		// non-empty and have equal length.
		if(interActionViews == null || tabs == null || interActionViews.size() <=0 || interActionViews.size() != tabs.size()) return;
		interActionViewContainer = new CommonAbsoluteLayout(context);
		if(subInterActionViewFrame != null){
			viewflipperParams = new AbsoluteLayout.LayoutParams(subInterActionViewFrame.right-subInterActionViewFrame.left,
					   subInterActionViewFrame.bottom-subInterActionViewFrame.top, subInterActionViewFrame.left, subInterActionViewFrame.top);
		}
		if(subViewFirst){
			if(tabContainer != null){
				addView(tabContainer);
			}
			if(viewflipperParams != null){
				addView(interActionViewContainer,viewflipperParams );
			}else{
				addView(interActionViewContainer);
			}
		}else{
			if(viewflipperParams != null){
				addView(interActionViewContainer,viewflipperParams );
			}else{
				addView(interActionViewContainer);
			}
			if(tabContainer != null){
				addView(tabContainer);
			}
		}
		
		// Every interaction view shares these params and fills the content container from its
		// origin, using MATCH_PARENT when no frame was given.
		if(viewflipperParams != null){
			emptyParams = new AbsoluteLayout.LayoutParams(viewflipperParams.width, viewflipperParams.height, 0, 0);
		}else{
			emptyParams = new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0, 0);
		}
		for(int i=0;i<tabs.size();i++){
			View v = (View) tabs.get(i);
			if(tabContainer != null){
				((ViewGroup)tabContainer).addView(v);
			}
			// Copied into a final local so each listener keeps its own tab's position.
			final int index = i;
			v.setOnClickListener(new SalmonButtonOnClickListener() {
				@Override
				public void onClickAction(View v) {
					// Clearing first leaves only the clicked tab's view in the container.
					interActionViewContainer.removeAllViews();
					interActionViewContainer.addView((View) interActionViews.get(index),emptyParams );
					jsonParserX.getActionQueue().actionRecursive(jsonParserX.isActive(), (View) interActionViews.get(index));
					// The clicked tab takes the selected state, and every other tab gets its
					// default background back.
					for(int i=0;i<tabs.size();i++){
						if(i == index)
							((SalmonButton)tabs.get(i)).changeToStateSelected();
						else
							((SalmonAbsoluteLayout)tabs.get(i)).reflushDefaultBG();
					}
				}
			});
		}
		interActionViewContainer.addView((View) interActionViews.get(selectedIndex),emptyParams );
		((SalmonButton)tabs.get(selectedIndex)).changeToStateSelected();
	}


	@Override
	public void action() {
		super.action();
	}

	@Override
	public void deAction() {
		super.deAction();
	}
	
}
