/*
 * VideoView that fits the CustomAnimationHost hooks: starting does nothing and stopping pauses
 * playback.
 */
package com.belvilio.effect.view;

import android.content.Context;
import android.widget.VideoView;

import com.belvilio.effect.bean.CustomAnimationHost;

public class SalmonFlipMoviePlayerView extends VideoView implements CustomAnimationHost {
    public SalmonFlipMoviePlayerView(Context context) {
        super(context);
    }

    @Override
    public void startCustomAnimation() {

    }

    @Override
    public void stopCustomAnimation() {
        pause();
    }


}
