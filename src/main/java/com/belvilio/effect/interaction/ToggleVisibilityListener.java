/*
 * On each click, toggles a target view between GONE and VISIBLE and puts an optional extra view in
 * the same state.
 */
package com.belvilio.effect.interaction;

import android.view.View;

public final class ToggleVisibilityListener implements View.OnClickListener {

    private View targetView;
    private View extraView;

    /**
     * The first argument is the extra view; the second is the target, whose visibility decides the
     * toggle.
     */
    public ToggleVisibilityListener(View view,View target){
    	  this.extraView = view;
          this.targetView = target;
    }

    @Override
    public final void onClick(View v) {
       // Any state other than GONE, including INVISIBLE, hides both views.
       if(targetView.getVisibility() == View.GONE){
    	   if(extraView!=null){
    		   extraView.setVisibility(View.VISIBLE);
    	   }
    	   targetView.setVisibility(View.VISIBLE);
       }else{
    	   if(extraView!=null){
    		   extraView.setVisibility(View.GONE);
    	   }
    	   targetView.setVisibility(View.GONE);
       }
    }
}
