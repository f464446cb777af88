/*
 * Holds two alternative views for one list cell, and selection decides which is visible.
 * function() adds any non-null views, with the highlighted view on top. setSelected(true) shows
 * the highlighted view and hides the normal one, and false reverses this.
 */
package com.belvilio.effectX.salmon.SalmonFishView;

import android.content.Context;
import android.view.View;

import com.belvilio.effectX.salmon.views.SalmonAbsoluteLayout;

public class SalmonFishCell extends SalmonAbsoluteLayout {

	public SalmonFishCell(Context context) {
		super(context);
	}
	
	public View normalView;
	public View highlightedView;
	
	private void hideShadow(){
		if(normalView!=null){
			normalView.setVisibility(VISIBLE);
		}
		if(highlightedView!=null){
			highlightedView.setVisibility(INVISIBLE);
		}
	}
	
	private void showShadow(){
		if(normalView!=null){
			normalView.setVisibility(INVISIBLE);
		}
		if(highlightedView!=null){
			highlightedView.setVisibility(VISIBLE);
		}
	}
	
	public void setSelected(boolean selected){
		if(selected){
			showShadow();
		}else{
			hideShadow();
		}
	}
	
	
	@Override
	public void function() {
		if(normalView!=null){
			this.addView(normalView);
		}
		if(highlightedView!=null){
			this.addView(highlightedView);
		}
	}
	
	
}
