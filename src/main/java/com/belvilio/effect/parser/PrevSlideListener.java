/*
 * Listener for the previous-slide animation, which moves the top (current) view out to the right.
 * At end it reorders the children so the previous image is on top and decrements currentIndex with
 * wrap-around. It then restores the [next, previous, current] order for three or more images,
 * redraws the dots, rebinds the top view's URL tag and restarts the timer. At start it only marks
 * the carousel as animating.
 */
package com.belvilio.effect.parser;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.belvilio.effect.DrawableIds;

import org.json.JSONException;

final class PrevSlideListener implements Animation.AnimationListener {
	private final View target;
	
	PrevSlideListener(View target) {
		this.target = target;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		ViewGroup parent = (ViewGroup) target.getParent();
		// With two images, moving child 0 up puts the other image on top. For three or more, the
		// second move below completes the rotation: [img1, img2, img0] becomes [img2, img0, img1]
		// and then [img0, img1, img2].
		parent.getChildAt(0).bringToFront();
		if (LoopADView2.images.length() >= 3) {
			parent.getChildAt(0).bringToFront();
		}
		LoopADView2.animating = false;
		LoopADView2.startTimer();
		LoopADView2.currentIndex--;
		// Wraps below zero; for example, index 0 with three images becomes 2.
		if (LoopADView2.currentIndex < 0) {
			LoopADView2.currentIndex = LoopADView2.images.length() - 1;
		}
		
		// Continuing the trace at index 2: child 0 gets (2 + 1) % 3 = img0 as next, and child 1
		// gets img1 as previous. The top view then receives img2 in the loop below.
		if (LoopADView2.images.length() >= 3) {
			// 先加载下一张备用
			View adview = LoopADView2.adLayout.getChildAt(0);
			// 配置偏移索引，确保循环
			int pos = (LoopADView2.currentIndex + 1)
					% LoopADView2.images.length();
			try {
				String filename = LoopADView2.images.getString(pos);
				LoopADView2.loadImage(filename, LoopADView2.baseDir, adview);
				// 再加载上一张备用
				adview = LoopADView2.adLayout.getChildAt(1);
				// 配置偏移索引，确保循环
				pos = (LoopADView2.currentIndex - 1) % LoopADView2.images.length();
				// A negative remainder, as with (0 - 1) % 3 = -1, maps to the last image.
				int checkPos = pos < 0?(LoopADView2.images
						.length() - 1) : pos;
				filename = LoopADView2.images.getString(checkPos);
				LoopADView2.loadImage(filename, LoopADView2.baseDir, adview);
			} catch (JSONException e){
				e.printStackTrace();
			}
		}
		
		// 点重新计算
		for (int i = 0; i < LoopADView2.images.length(); i++) {
			if (i == LoopADView2.currentIndex
					% LoopADView2.images.length()) {
				ImageView selectedView = (ImageView)LoopADView2.indicatorLayout.getChildAt(i);
				selectedView.setImageResource(DrawableIds.dotSelected);
				String file = "";
				try {
					file = LoopADView2.images.getString(i);
					LoopADView2.loadImage(file, LoopADView2.baseDir,
							LoopADView2.adLayout.getChildAt(LoopADView2.adLayout
									.getChildCount() - 1));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				ImageView normalView = (ImageView)LoopADView2.indicatorLayout.getChildAt(i);
				normalView.setImageResource(DrawableIds.dotNormal);
			}
		}
		
		// 重新绑定url以备不时之需
		if (LoopADView2.images.length() >= 3) {
			// 最上层的广告
			View adview = LoopADView2.adLayout.getChildAt(LoopADView2.adLayout
					.getChildCount() - 1);
			// 当前currentIndex的索引
			int pos = LoopADView2.currentIndex % LoopADView2.images.length();
			if (pos < 0) {
				pos = LoopADView2.urls.length() - 1;
			}
			// When urls is shorter than images, the tag is cleared so a tap shows no dialog.
			if (LoopADView2.urls != null && pos < LoopADView2.urls.length()) {
				try {
					adview.setTag(LoopADView2.urls.getString(pos));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				adview.setTag(null);
			}
		}
		
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		LoopADView2.animating = true;
	}
}
