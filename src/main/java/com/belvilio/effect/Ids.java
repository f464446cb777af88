/*
 * Re-exports eight view ids of the generated R.id class as constants of this package; each field
 * takes the R.id field of the same name, so the two always match.
 */
package com.belvilio.effect;

import standard.com.mediapad.R;

public final class Ids {
    public static final int controllerView = R.id.controllerView;
    public static final int exitButton = R.id.exitButton;
    public static final int playButton = R.id.playButton;
    public static final int playedTime = R.id.playedTime;
    public static final int progress = R.id.progress;
    public static final int remainTime = R.id.remainTime;
    public static final int salmonVideoView = R.id.salmonVideoView;
    public static final int scaleButton = R.id.scaleButton;
}
