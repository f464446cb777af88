/*
 * Builds a video block inside a page container from a JSON movie description. It reads the URL,
 * the autoStart and backToFront flags, the fade duration, the frame rect and optional start, mask
 * and back buttons, building those buttons through PageViewBuilder. A CustomerVideoView is centred
 * in a black RelativeLayout, and click and completion listeners tie the video to the buttons. When
 * deferred, the video start and the start-button fade are queued as PageItem entries in
 * ViewTypeMap.viewsWithClasses rather than run at once.
 */
package com.belvilio.effect.parser;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AbsoluteLayout;
import android.widget.RelativeLayout;

import com.belvilio.effect.PageViewBuilder;
import com.belvilio.effect.ViewTypeMap;
import com.belvilio.effect.bean.PageItem;
import com.belvilio.effect.view.CustomerVideoView;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class MovieParser
{
  /**
   * Static, so one flag is shared by every call; this method only resets it to false when it wires
   * a start button.
   */
  public static boolean animating = false;
  /**
   * container is cast to ViewGroup, so any other view throws ClassCastException. A missing
   * propertyList, movieModel or urlString throws JSONException.
   */
  public static void addMovieView(View container, JSONObject element, Context context, String basePath, List items, int position, int pageIndex, ViewPager pager, View pageView, ViewGroup parent, boolean deferred)
    throws JSONException
  {
    ViewGroup containerGroup = (ViewGroup)container;
    JSONObject movieProps = element.getJSONObject("propertyList").getJSONObject("movieModel").getJSONObject("propertyList");
    String url = movieProps.getJSONObject("urlString").getString("string");
    boolean autoStart;   
    // Only the exact string "YES" counts as true; an absent key or any other value gives false.
    if(!movieProps.isNull("autoStart")&&movieProps.getJSONObject("autoStart").getString("BOOL").equals("YES")){
    	autoStart=true;
    }else{
    	autoStart=false;
    }
    boolean backToFront=!movieProps.isNull("backToFront")&&movieProps.getJSONObject("backToFront").getString("BOOL").equals("YES");
    float duration;
    if(!movieProps.isNull("animationDuration")){
    	// Seconds, scaled later to milliseconds; 0.5 becomes a 500 ms fade.
    	duration = (float)movieProps.getJSONObject("animationDuration").getDouble("float");
    }else{
    	duration=0;
    } 
    String frameRect;
    if(!movieProps.isNull("movieFrame")){
    	// Expected in the form "{{x, y}, {w, h}}".
    	frameRect = movieProps.getJSONObject("movieFrame").getString("rect");
    }else{
    	frameRect=null;
    }
    
	View startButton=null;
    if(!movieProps.isNull("startButton")){
    	// Each button comes from the same builder as other page views and gets the same page
    	// arguments.
    	startButton = PageViewBuilder.createView(items,position,context,pageView, movieProps.getJSONObject("startButton"),basePath,pager,pageIndex,parent, deferred);
    }
    

    View maskButton=null;
    if(!movieProps.isNull("maskButton")){
    	maskButton = PageViewBuilder.createView(items,position,context,pageView, movieProps.getJSONObject("maskButton"),basePath,pager,pageIndex,parent, deferred);
    }
    
    View backButton=null;
    if(!movieProps.isNull("backButton")){
    	backButton = PageViewBuilder.createView(items,position,context,pageView, movieProps.getJSONObject("backButton"),basePath,pager,pageIndex,parent, deferred);
    }
    
    RelativeLayout videoLayout = new RelativeLayout(context);
    // -16777216 is 0xFF000000, opaque black.
    videoLayout.setBackgroundColor(-16777216);
    AbsoluteLayout.LayoutParams frameParams;
    if (frameRect != null)
    {
	  // "{{10, 20}, {300, 200}}" becomes "10, 20, 300, 200", giving x=10, y=20, width=300,
	  // height=200. Fewer than four parts or non-integer text throws.
	  String rectText=frameRect.replaceAll("\\{", "").replaceAll("\\}","");
      String[] rect = rectText.split(",");
      int x = Integer.parseInt(rect[0].trim());
      int y = Integer.parseInt(rect[1].trim());
      int width = Integer.parseInt(rect[2].trim());
      int height = Integer.parseInt(rect[3].trim());
      frameParams = new AbsoluteLayout.LayoutParams(width, height, x, y);
    }else{
      // Without a frame, the video fills the container at its origin.
      frameParams = new AbsoluteLayout.LayoutParams(-1, -1, 0, 0);
    }
    
    // Add order sets z-order: the buttons sit above the video and the start button is on top.
    containerGroup.addView(videoLayout, frameParams);
    if (maskButton != null)
      containerGroup.addView(maskButton);
    if (backButton != null)
    {
      containerGroup.addView(backButton);
      backButton.setVisibility(View.GONE);
    }
    if (startButton != null)
      containerGroup.addView(startButton);
    CustomerVideoView videoView = new CustomerVideoView(context);
    videoView.setCanStart(false);
    videoView.auto=autoStart;
    // A scheme found anywhere in the string marks the URL as absolute; any other path is resolved
    // against basePath.
    if (url.indexOf("http://") >= 0 || url.indexOf("https://") >= 0)
    {
      videoView.setVideoPath(url);
    }else{
      videoView.setVideoPath(basePath + File.separator + url);
    }
    if (maskButton != null)
      maskButton.setOnClickListener(new VideoClickListener2(videoView));
    videoView.setOnCompeleteCallback(new VideoCompleteCallback(backToFront, startButton,backButton));
    RelativeLayout.LayoutParams videoParams = new RelativeLayout.LayoutParams(-2, -2);
    // 13 is RelativeLayout.CENTER_IN_PARENT.
    videoParams.addRule(13);
    videoLayout.addView(videoView, videoParams);
    if (deferred)
    {
    	PageItem item=new PageItem();
    	item.customAnimation=videoView;
    	item.position=position;
    	// The queued entry carries the video view as its custom animation instead of starting it
    	// now.
    	item.pageCount=3;
    	ViewTypeMap.viewsWithClasses.add(item);
    }
    else
    {
      videoView.startCustomAnimation();
    }
    AlphaAnimation fadeOut = new AlphaAnimation(1.0F, 0.0F);
    fadeOut.setAnimationListener(new FadeOutListener(startButton));
    // The fade is zero-length by default and runs only with a positive duration, a start button
    // and autoStart.
    fadeOut.setDuration(0L);
    if (duration > 0.0F)
    {
      fadeOut.setDuration((long)(1000.0F * duration));
      if ((startButton != null) && (autoStart))
      {
        if (deferred)
        {
      	  PageItem item=new PageItem();
          item.view=startButton;
      	  item.animation=fadeOut;
      	  item.position=position;
      	  item.pageCount=1;
      	  ViewTypeMap.viewsWithClasses.add(item);
        }else{
          startButton.startAnimation(fadeOut);
        }
      }
    }
    if (startButton != null){
    	animating=false;
    	startButton.setOnClickListener(new StartClickListener(videoView, fadeOut, backButton));
    }
  }
}
