/*
 * AbsoluteLayout that plays audio from a URL as its custom animation. startCustomAnimation creates
 * or reuses a MediaPlayer, loads the URL and starts playback. stopCustomAnimation releases the
 * player, so the next start builds a new one.
 */
package com.belvilio.effect.view;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.AbsoluteLayout;

import com.belvilio.effect.bean.CustomAnimationHost;

import java.io.IOException;

/**
 * 包含声音的自定义VIew
 */
public class SalmonViewWithaSound extends AbsoluteLayout implements CustomAnimationHost {
    public SalmonViewWithaSound(Context context) {
        super(context);
    }

    public SalmonViewWithaSound(Context context,
                                AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * 音乐播放器
     */
    MediaPlayer player;

    String url;

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Does nothing until a url is set. The player is reused and reset before each new source.
     * prepare() blocks until ready, and start() is called only when every step succeeds.
     */
    @Override
    public void startCustomAnimation() {
        if (url != null) {
            if (player == null) {
                player = new MediaPlayer();
            }
            // The stream type is set before reset and setDataSource, so playback goes through the
            // music stream.
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            try {
                player.reset();
                int start = url.indexOf("http://");
                player.setDataSource(url);
                // Any failure here is only printed, and playback does not start; the next call
                // resets the player again before loading.
                player.prepare();
                player.start();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void stopCustomAnimation() {
        if (player != null) {
            // A released MediaPlayer cannot be reused, so the field is nulled to make the next
            // start create a fresh one.
            player.release();
            player = null;
        }
    }
}
