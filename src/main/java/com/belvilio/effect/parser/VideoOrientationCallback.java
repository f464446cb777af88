/*
 * Listens through a CustomSensorListenerView callback and checks the current configuration each
 * time run is called. It starts the player once per turn to landscape, and only while its page is
 * the pager's current item. The launched flag latches after a start and is cleared by a return to
 * portrait, so holding landscape does not restart the player.
 */
package com.belvilio.effect.parser;

import android.content.res.Configuration;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.belvilio.effect.AnimRes;
import com.belvilio.effect.activity.UninterruptedMoviePlayerActivity;
import com.belvilio.effect.view.CustomSensorListenerView.Callback;

/** Starts the movie player once the device is turned to landscape while this page is shown. */
final class VideoOrientationCallback implements Callback {

    /**
     * True after a start until portrait is seen again; other orientations leave it unchanged.
     */
    boolean launched;

    private final Context context;

    /**
     * Page index of the view; comparing it with viewPager.getCurrentItem keeps other pages from
     * launching.
     */
    private final int position;

    private final ViewPager viewPager;

    private final String videoName;

    private final boolean rotateToLandscape;

    private final boolean exitWhenFinish;

    VideoOrientationCallback(Context context, int position, ViewPager viewPager, String videoName, boolean landscapePlay, boolean exitWhenDone) {
        this.context = context;
        this.position = position;
        this.viewPager = viewPager;
        this.videoName = videoName;
        this.rotateToLandscape = landscapePlay;
        this.exitWhenFinish = exitWhenDone;
        this.launched = false;
    }

    public final void run() {
        if (this.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Example: with page 2 shown, a turn to landscape gives one start, and later run calls
            // in landscape do nothing until the device is back in portrait.
            if (!this.launched && this.position == this.viewPager.getCurrentItem()) {
                this.launched = true;
                Intent intent = new Intent(this.context, UninterruptedMoviePlayerActivity.class);
                // setFlags replaces any flags already on the intent with this value.
                intent.setFlags(536870912);
                intent.putExtra("videoName", this.videoName);
                intent.putExtra("rotateToLandscapeModeAutoPlaying", this.rotateToLandscape);
                intent.putExtra("exitWhenFinish", this.exitWhenFinish);
                // context must be an Activity for the transition call that follows.
                this.context.startActivity(intent);
                ((Activity) this.context).overridePendingTransition(AnimRes.playerEnter, AnimRes.playerExit);
            }
        } else if (this.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Rearms the callback for the next turn to landscape.
            this.launched = false;
        }
    }
}
