/*
 * Reads a video element's model from JSON, resolves the video path and reads two YES/NO flags. It
 * then makes a click start the movie player and, when landscape auto-play is set, also registers a
 * VideoOrientationCallback on the view.
 */
package com.belvilio.effect.parser;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.belvilio.effect.view.CustomSensorListenerView;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public final class VideoClickBinder {
    public static void bindVideoClick(View view, JSONObject pageElement, Context context, String pagePath, int position, ViewPager viewPager) throws JSONException {
        String videoName;
        boolean playFullScreen;
        boolean exitWhenFinish;
        // The chain propertyList.model.propertyList and the videoName entry must exist; otherwise
        // JSONException reaches the caller.
        JSONObject model = pageElement.getJSONObject("propertyList").getJSONObject("model").getJSONObject("propertyList");
        videoName = model.getJSONObject("videoName").getString("string");
        if (!videoName.contains("http://") && !videoName.contains("https://")) {
            videoName = pagePath + File.separator + videoName;
        }
        playFullScreen = false;
        // A flag is true only when it is present and its BOOL string is exactly YES.
        if (!model.isNull("rotateToLandscapeModeAutoPlaying") && "YES".equals(model.getJSONObject("rotateToLandscapeModeAutoPlaying").getString("BOOL"))) {
            playFullScreen = true;
        }
        exitWhenFinish = false;
        if (!model.isNull("exitWhenFinish") && "YES".equals(model.getJSONObject("exitWhenFinish").getString("BOOL"))) {
            exitWhenFinish = true;
        }
        view.setOnClickListener(new VideoClickListener(context, videoName, playFullScreen, exitWhenFinish));
        // Only in this case must the view be a CustomSensorListenerView.
        if (playFullScreen) {
            ((CustomSensorListenerView) view).setCallback(new VideoOrientationCallback(context, position, viewPager, videoName, playFullScreen, exitWhenFinish));
        }
    }
}
