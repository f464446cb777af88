/*
 * Static mode number, zero at start, and a media player reference that any code can read or
 * replace.
 */
package com.belvilio.effectX.image;

import com.belvilio.effectX.salmon.views.SalmonMediaPlayer;

public final class SharedPlayerState {
    public static int mode = 0;
    public static SalmonMediaPlayer player;
}
