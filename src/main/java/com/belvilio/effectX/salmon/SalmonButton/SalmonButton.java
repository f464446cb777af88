/*
 * Swaps the layout's background among normal, highlighted and selected images, and function()
 * applies the normal one. Each state method sets a transparent background when its image's URL is
 * empty and otherwise loads that URL through LayoutJsonParser. A null image leaves the background
 * unchanged, except in the normal state, which falls back to reflushDefaultBG().
 */
package com.belvilio.effectX.salmon.SalmonButton;

import android.content.Context;
import android.graphics.Color;

import com.belvilio.effectX.LayoutJsonParser;
import com.belvilio.effectX.salmon.views.SalmonAbsoluteLayout;
import com.belvilio.effectX.salmon.views.salmonviews.UIImage;

public class SalmonButton extends SalmonAbsoluteLayout {
    
    public SalmonButton(Context context) {
        super(context);
    }
    
    @Override
    public void action() {
        super.action();
    }
    
    @Override
    public void deAction() {
        super.deAction();
    }
    
    @Override
    public void function() {
        changeToStateNormal();
    }
    
    public void changeToStateHighlighted() {
        if (imageForStateHighlighted != null) {
        	if("".equals(imageForStateHighlighted.imageUrl))
        		this.setBackgroundColor(Color.TRANSPARENT);
        	else
        		LayoutJsonParser.loadBackground(this, imageForStateHighlighted.imageUrl);
        }
    }
    
    public void changeToStateNormal() {
        if (imageForStateNormal != null) {
        	if("".equals(imageForStateNormal.imageUrl))
        		this.setBackgroundColor(Color.TRANSPARENT);
        	else
        		LayoutJsonParser.loadBackground(this, imageForStateNormal.imageUrl);
        } else {
            reflushDefaultBG();
        }
    }
    
    public void changeToStateSelected() {
        if (imageForStateSelected != null) {
        	if("".equals(imageForStateSelected.imageUrl))
        		this.setBackgroundColor(Color.TRANSPARENT);
        	else
        		LayoutJsonParser.loadBackground(this, imageForStateSelected.imageUrl);
        }
    }
    
    /**
     * Public and not set in this class; imageForStateNormal must be assigned before function()
     * runs for its image to show.
     */
    public UIImage imageForStateHighlighted, imageForStateNormal, imageForStateSelected;
}
