/*
 * Builds a horizontally paging gallery from propertyList: a background image, a dot indicator
 * ImageView and a GameHorizontalScrollView holding one DiffImageView per picture. Sizes come from
 * the image files themselves, read without decoding pixels. Paging runs through a GestureDetector
 * wrapped in ScrollTouchListener. The pager listener (ImageIndexLoader) and each item's status
 * listener (ScrollPageListener) both receive dotsArray and the indicator view. Any failure is
 * logged and ends the build at that point.
 */
package com.belvilio.effect.parser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belvilio.effect.interaction.HorizontalPagingListener;
import com.belvilio.effect.share.BitmapLoader;
import com.belvilio.effect.share.Logger;
import com.belvilio.effect.view.DiffImageView;
import com.belvilio.effect.view.GameHorizontalScrollView;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GameParser extends ViewElement
{
  public GameParser(Context context, String name, ViewGroup parent, View view, JSONObject json, String path, List items, ViewPager pager, int index, boolean deferred)
  {
    super(context,
          name, 
          parent, 
          view, 
          0, 0, 
          json, 
          path, 
          items, 
          pager, 
          index, 
          deferred);
  }

  @Override
  protected final void parseExtras()
  {
    try
    {
      // Nothing is built when propertyList is missing or null.
      if(!this.properties.isNull("propertyList")){
	      JSONObject propertyList = this.properties.getJSONObject("propertyList");
	      if (propertyList != null)
	      {
	        this.holder = new ButtonFactory(this.context, 
	              this.name, 
	              propertyList, 
	              getContentView(), 
	              this.basePath, 
	              this.items, 
	              this.pager, 
	              this.parentGroup, 
	              this.offsetX, 
	              this.offsetY, 
	              this.layer, 
	              this.forceSize);
	        this.holder.build();
	
	        JSONObject pro=this.properties.getJSONObject("propertyList");
	        
	        
	        String bakName =pro.getString("backgroundImage");
	        setBackgroundFrom(getContentView(), bakName);
	        
	        JSONArray picArray=pro.getJSONArray("picArray");
	        
	        String originText=pro.getString("scrollViewOrigin");
	        // A point string such as "{100,200}" becomes ["100","200"]; the parts are parsed
	        // as-is, so they must hold no spaces or parseInt throws.
	        originText=originText.replaceAll("\\{", "").replaceAll("\\}", "");
	        String[] rect=originText.split(",");

	        
	        String dotsimg=pro.getString("dotsImageViewCenter");
	        
	        String selimg=pro.getString("selectedImage");
	        
	        String closimg=pro.getString("closeBtn");
	        
	        String closcenter=pro.getString("closeBtnCenter");
	        

	        String[] dot=dotsimg.replaceAll("\\{","").replaceAll("\\}","").split(",");
	        
	        JSONArray dotarr=pro.getJSONArray("dotsArray");
	        
	        JSONArray detPicarr=pro.getJSONArray("detailPicArray");
	        JSONArray corArr=pro.getJSONArray("differButtonPositionArray");
	       
	        
	        // Only the first dot image sizes the indicator view, and the view's top-left is set
	        // from the two numbers of dotsImageViewCenter.
	        String strDot = dotarr.getString(0);
	        // read only the image size of the first dot
	        BitmapFactory.Options options = new BitmapFactory.Options();
	        // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight, so the
	        // file's pixel size is read without building a bitmap.
	        options.inJustDecodeBounds = true;
	        BitmapFactory.decodeFile(basePath+File.separator+strDot, options);
	        int height = options.outHeight;
	        int width = options.outWidth;
	        AbsoluteLayout contentLayout=(AbsoluteLayout)getContentView();
	        ImageView iv=new ImageView(context);
	        contentLayout.addView(iv, new AbsoluteLayout.LayoutParams(width, height,
	        Integer.parseInt(dot[0]),
	        Integer.parseInt(dot[1])));
	        setBackgroundFrom(iv, strDot);
	        
	        // With no pictures, no scroll view is created, and only the background and indicator
	        // remain.
	        if ((picArray != null) && (picArray.length() > 0))
	        {
	         // The first picture's size is used as the page size for every item, for the scroll
	         // view and for the paging step.
	         String picName=picArray.getString(0);
	         BitmapFactory.Options options1 = new BitmapFactory.Options();
	         options1.inJustDecodeBounds = true;
	          BitmapFactory.decodeFile(basePath+File.separator+picName, options1);
	          int height1 = options1.outHeight;
	          int width1 = options1.outWidth;
				
				GameHorizontalScrollView ghs=new GameHorizontalScrollView(context);
				AbsoluteLayout.LayoutParams layParams=new AbsoluteLayout.LayoutParams(width1, height1,
				        Integer.parseInt(rect[0]),
				        Integer.parseInt(rect[1]));
				contentLayout.addView(ghs,layParams);
				
				// width1 is the page width shared by the paging listener, the touch listener and
				// each item's ScrollPageListener.
				HorizontalPagingListener hpl=new HorizontalPagingListener(context,ghs,width1);
				hpl.setPageListener(new ImageIndexLoader(this,dotarr,iv));
				final GestureDetector gestureDetector = new GestureDetector(hpl);
				ghs.setOnTouchListener(new ScrollTouchListener(this, gestureDetector, ghs, width1));

		        LinearLayout lLayout=new LinearLayout(context);
		        lLayout.setOrientation(LinearLayout.HORIZONTAL);
		        // The strip is the picture count times the page width; four pictures 500 pixels
		        // wide make it 2000 wide.
		        ghs.addView(lLayout, new LinearLayout.LayoutParams(picArray.length()*width1, height1));
		          
		          Bitmap sels=BitmapLoader.loadBitmap(basePath+File.separator+selimg);
	        // detailPicArray and differButtonPositionArray are read at the same index, so each
	        // needs at least as many entries as picArray, or getString or getJSONObject throws and
	        // the remaining items are skipped.
	        for (int j = 0; j < picArray.length(); j++)
	        {
	          String picImage=picArray.getString(j);
	          String det=detPicarr.getString(j);
	          Bitmap detBmp=BitmapLoader.loadBitmap(basePath+File.separator+det);
	          Bitmap closeBmp=BitmapLoader.loadBitmap(basePath+File.separator+closimg);
	          JSONObject cor=corArr.getJSONObject(j);
	        
	          // Each item gets its two coordinate strings, the shared selected bitmap, its own
	          // detail bitmap, the close bitmap and close center, plus its index and the total
	          // count.
	          DiffImageView diffItem = new DiffImageView(
					this.context, 
					cor.getString("lt"),
					cor.getString("rt"), 
					sels, 
					detBmp,
					closeBmp, 
					closcenter, 
					j, 
					picArray.length());
		   
		        diffItem.setStatus(new ScrollPageListener(this,ghs,width1,dotarr,iv));
		        
		        lLayout.addView(diffItem);
		        
		          // The picture is set as the item's background after the item is added to the
		          // strip.
		          setBackgroundFrom(diffItem, picImage);
	
	        }
	        }
	      }
      }
      
    }catch (Exception ex){
    	 // Only the message is logged, and views already added stay on screen.
    	 Logger.c(""+ex.getMessage());
    }
  }
}
