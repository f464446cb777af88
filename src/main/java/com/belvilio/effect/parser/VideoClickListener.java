/*
 * Click listener that opens UninterruptedMoviePlayerActivity with the video name and the two
 * playback flags as extras. It then applies the playerEnter and playerExit transition.
 */
package com.belvilio.effect.parser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.belvilio.effect.AnimRes;
import com.belvilio.effect.activity.UninterruptedMoviePlayerActivity;
import com.belvilio.effect.interaction.AnalyticsClickListener;

final class VideoClickListener extends AnalyticsClickListener {

    private final Context context;

    private final String videoName;

    private final boolean rotateToLandscape;

    private final boolean exitWhenFinish;

    /**
     * VideoClickBinder supplies the flags: landscapePlay from rotateToLandscapeModeAutoPlaying and
     * exitWhenDone from exitWhenFinish.
     */
    VideoClickListener(Context context, String videoName, boolean landscapePlay, boolean exitWhenDone) {
        this.context = context;
        this.videoName = videoName;
        this.rotateToLandscape = landscapePlay;
        this.exitWhenFinish = exitWhenDone;
    }

    public final void onClickAnalytics(View v) {
        Intent intent = new Intent(this.context, UninterruptedMoviePlayerActivity.class);
        // VideoOrientationCallback sends the same three extra keys.
        intent.putExtra("videoName", this.videoName);
        intent.putExtra("rotateToLandscapeModeAutoPlaying", this.rotateToLandscape);
        intent.putExtra("exitWhenFinish", this.exitWhenFinish);
        // context must be an Activity, because the transition call after startActivity casts it.
        this.context.startActivity(intent);
        ((Activity) this.context).overridePendingTransition(AnimRes.playerEnter, AnimRes.playerExit);
    }
}
