/*
 * Builds a vertically scrolling stack of image pairs, each shown as two overlaid ImageViews whose
 * alphas ScrollAlphaListener changes with the scroll position. parseExtras splits imageArray into
 * even and odd lists and lays out the views inside pageLayout. It posts loaders that later read
 * evenImages and oddImages by index. The public fields are filled before the listener's first call
 * at the end.
 */
package com.belvilio.effect.parser;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.belvilio.effect.share.Logger;
import com.belvilio.effect.view.MyScrollView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ImageScrollParser extends ViewElement
{
  public List evenImages;
  public List oddImages;
  AbsoluteLayout pageLayout;
  /**
   * Each entry is an Integer[] of {start, end} scroll offsets for one pair, with end exclusive in
   * ScrollAlphaListener.
   */
  public List pairRanges;
  private MyScrollView scrollView;
  public int frameX2;
  public int frameY2;
  public int frameWidth2;
  public int frameHeight2;
  /**
   * Fraction of the frame height between successive pairs; it stays 0 when percentForCover is
   * absent or blank.
   */
  public float coverPercent;
  public int pageOffset;
  public ImageScrollParser(Context context, String name, ViewGroup parent, View view, JSONObject json, String path, List items, ViewPager pager, int index, boolean deferred)
  {
    super(context, name, parent, view, 0, 0, json, path, items, pager, index, deferred);
  }
  
  @Override
  protected final void parseExtras()
  {
    try
    {
    	if(!this.properties.isNull("propertyList")){
		      JSONObject propertyList = this.properties.getJSONObject("propertyList");
		      if (propertyList != null)
		      {
		        this.holder = new ButtonFactory(this.context, this.name, propertyList, getContentView(), this.basePath, this.items, this.pager, this.parentGroup, this.offsetX, this.offsetY, this.layer, this.forceSize);
		        this.holder.build();
		        this.pairRanges = new ArrayList();
		        this.evenImages = new ArrayList();
		        this.oddImages = new ArrayList();
		        
		        if(!propertyList.isNull("percentForCover")){
		        	String per=propertyList.getString("percentForCover");
				      if(per!=null&&!per.trim().equals("")){
				    	  this.coverPercent = Float.parseFloat(per);
				      }
		        }
		        JSONArray arr=null;
		        // Both imageArray and scrollViewFrame come from dataDictionary.NSDictionary when
		        // that key exists, otherwise from propertyList itself.
		        if(propertyList.isNull("dataDictionary")){
		        	 arr= propertyList.getJSONArray("imageArray");
		        }else{
		        	 arr=propertyList.getJSONObject("dataDictionary").getJSONObject("NSDictionary").getJSONArray("imageArray");
		        }
	
		      	if ((arr != null) && (arr.length() > 0))
			      {
			        // images come in pairs: even indices and odd indices are cross-faded
			        for (int j = 0; j < arr.length(); j++){
			        	if (j % 2 == 0){
			        		evenImages.add(arr.getString(j));
			        	}else{
			        		oddImages.add(arr.getString(j));
			        	}
			        }
			        
			        // An odd number of images leaves the lists unequal, and the method returns
			        // before any view is created.
			        if (evenImages.size() != oddImages.size()) {
				          return;
				        }
				        this.scrollView = new MyScrollView(this.context);
				        this.pageLayout = new AbsoluteLayout(this.context);
				        String tmp=propertyList.isNull("dataDictionary") ? propertyList.getString("scrollViewFrame") : propertyList.getJSONObject("dataDictionary").getJSONObject("NSDictionary").getString("scrollViewFrame");
				        // "{{10, 20}, {300, 400}}" gives x 10, y 20, width 300 and height 400 once
				        // the braces are stripped and each part is trimmed.
				        tmp=tmp.replaceAll("\\{", "").replaceAll("\\}","");
				        String[] rect=tmp.split(",");
				        frameX2=Integer.parseInt(rect[0].trim());
					    frameY2=Integer.parseInt(rect[1].trim());
					    frameWidth2 = Integer.parseInt(rect[2].trim());
					    frameHeight2 = Integer.parseInt(rect[3].trim());
						int width = frameWidth2;
						int height = frameHeight2;
					    // For height 600 and coverPercent 0.5, pageOffset is 300, giving ranges
					    // [0,300] and [300,600] for two pairs; with coverPercent 0 every pair sits
					    // at top 0.
					    pageOffset = (int)(height * coverPercent);
					    int top = 0;
					    for(int i=0;i<oddImages.size();i++){
					        this.pairRanges.add(new Integer[] { top, pageOffset+ top });
					        // The odd view is added before the even view, so pair i occupies
					        // children 2i and 2i+1, the indexing ScrollAlphaListener depends on.
					        ImageView oddView = new ImageView(this.context);
					        oddView.setLayoutParams(new AbsoluteLayout.LayoutParams(width,height,0,top));
					        handler.post(new OddImageLoader(this,oddView,i));
					        this.pageLayout.addView(oddView);
					        // Only the first pair starts with its even image shown; every other
					        // pair starts with only its odd image visible.
					        if(i==0)
					        	oddView.setVisibility(View.INVISIBLE);
					        ImageView evenView = new ImageView(this.context);
					        evenView.setLayoutParams(new AbsoluteLayout.LayoutParams(width,height,0,top));
					        handler.post(new EvenImageLoader(this,evenView,i));
					        this.pageLayout.addView(evenView);
					        if(i!=0)
					        	evenView.setVisibility(View.INVISIBLE);
					        top += pageOffset;
					    }
					    // The spacer is the final child, so the child count is odd and the last
					    // pair fails ScrollAlphaListener's next-index check.
					    ImageView spacerView = new ImageView(this.context);
					    spacerView.setLayoutParams(new AbsoluteLayout.LayoutParams(width,height,0,top));
					    top +=pageOffset;
					    this.pageLayout.addView(spacerView);
					    this.scrollView.addView(this.pageLayout);
					    this.scrollView.setX(frameX2);
					    this.scrollView.setY(frameY2);
					    ((AbsoluteLayout)getContentView()).addView(this.scrollView);
					    ScrollAlphaListener scrollListener = new ScrollAlphaListener(this);
					    this.scrollView.setScrollViewListener(scrollListener);
					    // Applies the alpha state for scroll position 0 at once instead of waiting
					    // for the first scroll.
					    scrollListener.onSelectionChanged(0);
					    return ;
			      }
		      
		      }
    	
      }
    }
      catch (Exception ex){
	    	 Logger.c(""+ex.getMessage());
      }
  }
}
