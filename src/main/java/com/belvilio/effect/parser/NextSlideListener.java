/*
 * Listener for the next-slide animation, started by a left fling or by AdHandler on adLayout's
 * bottom child, which holds the next image. At start it marks the carousel busy, wraps
 * currentIndex, preloads the neighbouring images into the lower children and brings the sliding
 * view to the front. At end it advances currentIndex, restarts the timer, redraws the dots, loads
 * the current image into the top view and rebinds its URL tag.
 */
package com.belvilio.effect.parser;

import android.view.View;
import android.widget.ImageView;
import android.view.animation.Animation;

import com.belvilio.effect.DrawableIds;

import org.json.JSONException;

final class NextSlideListener implements Animation.AnimationListener {
	private final View target;
	
	NextSlideListener(View target) {
		this.target = target;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		LoopADView2.animating = false;
		// Can reach images.length here; the next start resets it to 0, and the modulo below maps
		// it meanwhile, for example 3 % 3 = 0 with three images.
		LoopADView2.currentIndex++;
		LoopADView2.startTimer();
		
		// 点重新计算
		for (int i = 0; i < LoopADView2.images.length(); i++) {
			if (i == LoopADView2.currentIndex
					% LoopADView2.images.length()) {
				ImageView selectedView = (ImageView)LoopADView2.indicatorLayout.getChildAt(i);
				selectedView.setImageResource(DrawableIds.dotSelected);
				String file = "";
				try {
					file = LoopADView2.images.getString(i);
					// bringToFront at the start has already moved the view that slid in to the
					// top.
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
		// Brings back into range an index left at images.length by the previous end.
		if (LoopADView2.currentIndex == LoopADView2.images
				.length()) {
			LoopADView2.currentIndex = 0;
		}
		// 预加载前后两张图片
		View ad = target;
		// Trace with three images and index 0, children [img1, img2, img0]: child 0 gets img1 and
		// child 1 gets img2. The target then comes to the front, giving [img2, img0, img1].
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
				// Java's % keeps the sign, so (0 - 1) % 3 is -1, which maps to the last image.
				int checkPos = pos < 0?(LoopADView2.images
						.length() - 1) : pos;
				filename = LoopADView2.images.getString(checkPos);
				LoopADView2.loadImage(filename, LoopADView2.baseDir, adview);
			} catch (JSONException e){
				e.printStackTrace();
			}
		}
		// Brought to the front only after preloading, because the child indexes above assume the
		// old order.
		ad.bringToFront();
	}

}
