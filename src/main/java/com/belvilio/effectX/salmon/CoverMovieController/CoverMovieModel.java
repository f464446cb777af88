/*
 * Holds what CoverMovieController reads: overlay buttons, player frame and source, auto-start,
 * fade length in seconds, and which button shows after playback.
 */
package com.belvilio.effectX.salmon.CoverMovieController;

import android.graphics.Rect;
import android.view.View;

public class CoverMovieModel{
	public View startButton;
	public View backButton;
	public View maskButton;
	public boolean autoStart; //自动开始么？或者需要点一下开始？
	public float animationDuration; //在视频开始播放后，开始按钮的消失动画的持续时间；
	public boolean backToFront; //播放结束后显示开始按钮，否则显示返回按钮；
	public Rect movieFrame;//SalmonMediaPlayer 的显示位置；
	public String urlString;//SalmonMediaPlayer 播放配置

}
