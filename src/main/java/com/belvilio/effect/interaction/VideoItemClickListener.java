/*
 * Plays, in a shared CustomerVideoView, the video whose path is the clicked view's tag. When the
 * clicked view also carries an action list, it loads a background image for that view from a base
 * directory.
 */
package com.belvilio.effect.interaction;

import android.content.Context;
import android.view.View;

import com.belvilio.effect.PageViewBuilder;
import com.belvilio.effect.ViewIds;
import com.belvilio.effect.view.CustomerVideoView;

import java.io.File;
import java.util.List;

/**
 * Video Click Event Listener
 *
 */
public final class VideoItemClickListener implements View.OnClickListener {

    private Context context;
    private String  basePath;

    private CustomerVideoView videoView;
    
    public VideoItemClickListener(CustomerVideoView videoView,Context context,String basePath){
    	this.videoView = videoView;
        this.context = context;
        this.basePath = basePath;
    }

    @Override
    public final void onClick(View v) {
    	if(videoView.getVisibility() == View.VISIBLE){
    		videoView.setVisibility(View.GONE);
    	}

    	// The clicked view's default tag must be set; its text is used as the video path.
    	videoView.setVideoPath(v.getTag().toString());
    	videoView.setVisibility(View.VISIBLE);
    	
        
       if(v.getTag(ViewIds.actionList)!=null){
    	   List actions = (List)v.getTag(ViewIds.actionList);
    	   // The list's second entry is a file name joined to basePath with the platform
    	   // separator, as base + "/" + entry. A list with fewer than two entries changes no
    	   // background.
    	   if(actions.size()>1){
    		   PageViewBuilder.loadBackground(v, basePath + File.separator
                       + (String) actions.get(1));
    	   }
    	   
       }
    }
}
