/*
 * Shows one image at a time in a content container and switches it when a tab view is tapped; tabs
 * and images are parallel lists matched by index. function() adds the container and an optional
 * tab strip in an order set by subViewFirst. It then wires each tab's click to swap the background
 * and update tab states, and starts on the first pair.
 */
package com.belvilio.effectX.salmon.UIImageViewWithTabs;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import com.belvilio.effectX.salmon.SalmonButton.SalmonButton;
import com.belvilio.effectX.salmon.listener.SalmonButtonOnClickListener;
import com.belvilio.effectX.salmon.views.CommonAbsoluteLayout;
import com.belvilio.effectX.salmon.views.SalmonAbsoluteLayout;
import com.belvilio.effectX.salmon.views.salmonviews.UIImage;

import java.util.ArrayList;

public class UIImageViewWithTabs extends SalmonAbsoluteLayout {
	
	CommonAbsoluteLayout subImageViewContainer;
	
	public ArrayList tabs;
	public ArrayList images;
	public Rect subImageViewFrame;
	public SalmonAbsoluteLayout tabContainer;
	public boolean subViewFirst;

	public UIImageViewWithTabs(Context context) {
		super(context);
	}

	@Override
	public void function() {
		// Returns early unless both lists exist, are non-empty and have the same length, since
		// each tab's index is used to look up its image.
		if(images == null || tabs == null || !(images.size()>0)|| images.size() != tabs.size()){
			return;
		}
		subImageViewContainer = new CommonAbsoluteLayout(context);
		LayoutParams layoutParams = null;
		if(subImageViewFrame != null){
			layoutParams = new LayoutParams(subImageViewFrame.right-subImageViewFrame.left, 
					subImageViewFrame.bottom-subImageViewFrame.top, 
					subImageViewFrame.left, subImageViewFrame.top);
		}
		// Views added later draw above earlier ones in the same parent, so when subViewFirst is
		// true the image container sits on top of the tab container.
		if(subViewFirst){
			if(tabContainer != null){
				this.addView(tabContainer);
			}
			if(layoutParams == null){
				this.addView(subImageViewContainer);
			}else{
				this.addView(subImageViewContainer, layoutParams);
			}
			
		}else{
			if(layoutParams == null){
				this.addView(subImageViewContainer);
			}else{
				this.addView(subImageViewContainer, layoutParams);
			}
			if(tabContainer != null){
				this.addView(tabContainer);
			}
		}
		for(int m=0;m<tabs.size();m++){
			// index captures the loop value, so each listener selects its own image and tab.
			final int index = m;
			View tabView = (View)tabs.get(m);
			if(tabContainer != null){
				tabContainer.addView(tabView);
			}
			tabView.setOnClickListener(new SalmonButtonOnClickListener() {
				
				@Override
				public void onClickAction(View v) {
					setBackground(subImageViewContainer, ((UIImage)images.get(index)).content);
					for(int i=0;i<tabs.size();i++){
						if(i==index){
							((SalmonButton)tabs.get(i)).changeToStateSelected();
						}else{
							((SalmonAbsoluteLayout)tabs.get(i)).reflushDefaultBG();
						}
					}
				}
			});
		}
		// The first image and the first tab are shown as selected before any click.
		setBackground(subImageViewContainer, ((UIImage)images.get(0)).content);
		((SalmonButton)tabs.get(0)).changeToStateSelected();
	}
	
	

}
