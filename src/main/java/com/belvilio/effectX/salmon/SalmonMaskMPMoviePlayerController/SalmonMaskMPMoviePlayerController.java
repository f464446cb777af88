package com.belvilio.effectX.salmon.SalmonMaskMPMoviePlayerController;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.AbsoluteLayout;

import com.belvilio.effectX.salmon.views.SalmonAbsoluteLayout;
import com.belvilio.effectX.salmon.views.SalmonMediaPlayer;

public class SalmonMaskMPMoviePlayerController extends SalmonAbsoluteLayout {
	
	public View maskButton;
	
	public String contentURL;
	/**
	 * Any value other than 0 keeps the player's control bar.
	 */
	public int controlStyle = 1;
	public boolean shouldAutoplay = false; 	// 如果为真，则设置视频一经点按线，就作好准备即开始播放
	
	SalmonMediaPlayer salmonMediaPlayer;
	
	AlphaAnimation alpha;

	public SalmonMaskMPMoviePlayerController(Context context) {
		super(context);
	}

	@Override
	public void action() {
		super.action();
		
		// 自动播放时从头开始播放整个文件
		if (salmonMediaPlayer != null && shouldAutoplay){
			// Every activation with autoplay restarts from the beginning. The mask is
			// hidden only when maskButton has been configured.
			salmonMediaPlayer.seekTo(0);
			salmonMediaPlayer.start();
			if (maskButton != null) {
				maskButton.startAnimation(alpha);
				maskButton.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void deAction() {
		super.deAction();
		
		// 暂停播放
		if (salmonMediaPlayer != null){
			salmonMediaPlayer.pause();
		}
	}

	@Override
	public void function() {
		// 如果URL不为空
		if (contentURL != null && !"".equals(contentURL)) {
			// Nothing is created for a null or empty URL, so action and deAction then do nothing
			// beyond the superclass.
			salmonMediaPlayer = new SalmonMediaPlayer(context);
			AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
					getLayoutParams().width, getLayoutParams().height, 0, 0);
			salmonMediaPlayer.view.setLayoutParams(params);

			// 这里有两种,一种是http://或https://开头的服务器文件
			// 另外一种则是该程序路径下的本地文件
			if (contentURL.indexOf("http://") >= 0 || contentURL.indexOf("https://") >= 0) {
				salmonMediaPlayer.init(false, contentURL, false);
			} else {
				salmonMediaPlayer.init(false, getFileUrl(contentURL), false);
			}
			
			// 控制样式为0时不显示控制样式控件
			if (controlStyle == 0) {
				salmonMediaPlayer.setNotContainControlBar();
			}
			// Added before maskButton so the mask sits above the video.
			addView(salmonMediaPlayer.view);
			
			// 控制的遮罩button
			if (maskButton != null){
				AbsoluteLayout.LayoutParams maskParams = new AbsoluteLayout.LayoutParams(
						getLayoutParams().width, getLayoutParams().height, 0, 0);
				maskButton.setLayoutParams(maskParams);
				addView(maskButton);
				maskButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						salmonMediaPlayer.seekTo(0);
						salmonMediaPlayer.start();
						// alpha is assigned further down in this same method, so it exists by the
						// time a tap runs this.
						maskButton.startAnimation(alpha);
						maskButton.setVisibility(View.GONE);
					}
				});
				
				// 图标渐隐动画
				alpha = new AlphaAnimation(1.0f, 0.0f);
				alpha.setDuration(1000);// 该动画为1秒钟
			}
			
		}
	}

}
