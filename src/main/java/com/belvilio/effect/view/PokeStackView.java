/*
 * Builds a horizontal stack of overlapping image tiles from a list of IconItem objects and
 * animates how they rearrange when tapped. setImages places every tile by explicit layout calls,
 * because onLayout does nothing. It also sets the shared geometry (tile width, strip width dWith,
 * top and bottom) that every move and scale method reads. Each tile's Rect tag holds its current
 * visible bounds, and the scale and move methods update it in place. Clicks go through MyOnClick,
 * which either swaps which tile is full width or spreads the stack out and back, reporting through
 * ClickCallBack.
 */
package com.belvilio.effect.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.belvilio.effect.PageViewBuilder;
import com.belvilio.effect.bean.IconItem;
import com.belvilio.effect.share.ImageLoadListener;

import java.util.ArrayList;
import java.util.List;

public class PokeStackView extends ViewGroup {
	private Context mContext;
	ArrayList<MyImageView> imageViews;
	View view;
	public static final int AT_RIGHT = 0;
	public static final int AT_LEFT = 1;
	/**
	 * Ratio of the full tile width to the strip width dWith, for example 300 / 60 = 5, used as the
	 * horizontal scale factor.
	 */
	private float multiple = 0;
	public static final int IMAGE_MOVE = 0;
	public static final int IMAGE_MOVE_BACK = 1;
	public static final int TO_BIG = 0;
	public static final int TO_SMALL = 1;
	/**
	 * These geometry fields are static, so all PokeStackView instances share them and the latest
	 * setImages call sets them for all.
	 */
	private static int dWith = 0;// 相邻图片移动距离
	private static int mImageWith = 0;
	private static int rectTop = 0;
	private static int rectBottom = 0;
	/**
	 * Number of images loaded so far in setImagesPath.
	 */
	int count = 0;

	ClickCallBack callBack;

	public PokeStackView(Context context) {
		super(context);
		imageViews = new ArrayList<MyImageView>();
		this.mContext = context;
	}

	public PokeStackView(Context context, AttributeSet attrs) {
		super(context, attrs);
		imageViews = new ArrayList<MyImageView>();
		this.mContext = context;
	}

	public PokeStackView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		imageViews = new ArrayList<MyImageView>();
		this.mContext = context;
	}

	/**
	 * Empty because tiles are positioned by direct layout calls in the methods below.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
	}

	/**
	 * Loads each item's path and stores the bitmap as its icon. Images returned at once are
	 * counted here, and the rest are counted in the listener. Whichever completion sees count
	 * equal to size - 1 builds the stack, so with 3 items the third arrival calls setImages.
	 */
	public void setImagesPath(List<IconItem> list, Rect rect, int dWith) {
		count = 0;
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				final int index = i;
				Bitmap bitmap = PageViewBuilder.imageLoader.load(list.get(i)
						.getPath(), null, 1, new ImageLoadListener() {
					@Override
					public void imageLoaded(Bitmap bitmap, String path, View view) {
						if (bitmap != null && !bitmap.isRecycled()) {
							list.get(index).setIcon(
									new BitmapDrawable(bitmap));
						}
						if (count == list.size() - 1) {
							setImages(list, rect, dWith);
						}
						count++;
					}
				});
				if (bitmap != null && !bitmap.isRecycled()) {
					list.get(index).setIcon(new BitmapDrawable(bitmap));
					if (count == list.size() - 1) {
						setImages(list, rect, dWith);
					}
					count++;
				}
			}
		}
	}
	
	public void setCallBack(ClickCallBack callBack) {
		this.callBack = callBack;
	}
	
	public ClickCallBack getCallBack(){
		return callBack;
	}

	/**
	 * rect.right and rect.bottom are used as width and height, not as edge coordinates. A non-null
	 * images list needs a non-null rect and a non-zero dWith.
	 */
	public void setImages(List<IconItem> images, Rect rect, int dWith) {
		if (images != null) {
			MyOnClick click = new MyOnClick(this);
			// A repeated call replaces the images of the earlier one.
			removeAllViews();
			imageViews.clear();
			mImageWith = rect.right;
			multiple = (rect.right * 1.0f) / dWith;
			this.dWith = dWith;
			rectTop = rect.top;
			rectBottom = rect.top + rect.bottom;
			// Runs from the last index down so tile 0 is added last and drawn on top. add(0, ...)
			// keeps imageViews in index order.
			for (int i = images.size() - 1; i >= 0; i--) {
				MyImageView iv = new MyImageView(this.mContext);
				Drawable dr = (images.get(i)).getIcon();
				// Each tile slides in from far left to its place. Later tiles are placed further
				// right, so their start offset grows by the same amount.
				TranslateAnimation mTranslateAnimation = new TranslateAnimation(
						-678 - rect.left - i * dWith, 0, 0, 0);
				Rect rectTag = null;
				// Tile 0 is the front, full-width tile and its tag is its whole bounds.
				if (i == 0) {
					iv.layout(rect.left, rectTop, rect.left + rect.right,
							rectBottom);
					rectTag = new Rect(rect.left, rectTop, rect.left
							+ rect.right, rectBottom);
					view = iv;
				} else {
					// Each later tile is full width too, but sits under the tile before it, so
					// only a dWith-wide strip shows. The tag records that strip: with left 0,
					// width 300 and dWith 60, tile 2's tag spans 360..420.
					iv.layout(rect.left + i * dWith, rectTop, rect.left
							+ rect.right + i * dWith, rectBottom);
					rectTag = new Rect(rect.left + rect.right + (i - 1) * dWith,
							rect.top, rect.left + rect.right + i * dWith,
							rectBottom);
				}
				mTranslateAnimation.setDuration(150);
				// Staggers the slide-in, so the last tile starts at 0 ms and tile 0 last. With 3
				// tiles the delays are 240, 120 and 0 ms for tiles 0, 1 and 2.
				mTranslateAnimation
						.setStartOffset((images.size() - i - 1) * 120);
				mTranslateAnimation.setInterpolator(mContext,
						android.R.anim.accelerate_decelerate_interpolator);
				iv.setOnClickListener(click);
				iv.setAnimation(mTranslateAnimation);
				iv.setmWith(mImageWith);
				iv.setText(images.get(i).getLabel());
				iv.setImageDrawable(dr);
				iv.setTag(rectTag);
				addView(iv);
				imageViews.add(0, iv);
			}
		}
	}

	/**
	 * Moves the front tile v when the stack spreads or closes, where p is its index. s must be
	 * IMAGE_MOVE or IMAGE_MOVE_BACK, or the animation stays null. callBack must be set.
	 */
	public void ClickImageMove(final MyImageView v, final int p, final int s) {
		Rect rect = (Rect) v.getTag();
		TranslateAnimation mTranslateAnimation = null;
		switch (s) {
		case IMAGE_MOVE:
			// Lays the tile out p strips left of its tag and animates from the old spot. The 150
			// ms delay lets the other tiles finish their 150 ms moves before showDetails fires.
			mTranslateAnimation = new TranslateAnimation(p * dWith, 0, 0, 0);
			v.layout(rect.left - p * dWith, rectTop, rect.right - p * dWith,
					rectBottom);
			mTranslateAnimation.setStartOffset(150);
			mTranslateAnimation
					.setAnimationListener(new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							callBack.showDetails(v, p);
						}
					});
			break;
		case IMAGE_MOVE_BACK:
			mTranslateAnimation = new TranslateAnimation(-p * dWith, 0, 0, 0);
			// Returns the tile to its tag bounds and reports hideDetails right away, without
			// waiting for the animation.
			v.layout(rect.left, rectTop, rect.right, rectBottom);
			callBack.hideDetails(v, p);
			break;
		}
		mTranslateAnimation.setDuration(150);
		v.setSite(1);
		v.setAnimation(mTranslateAnimation);
	}

	/**
	 * Slides v by p strips without changing its layout and hides it at the end. A positive p moves
	 * it right and a negative p moves it left. When p is 0 nothing happens.
	 */
	public void moveToDwith(final MyImageView v, int p, final int s) {
		if (p != 0) {
			TranslateAnimation mTranslateAnimation = new TranslateAnimation(0,
					p * dWith, 0, 0);
			mTranslateAnimation.setDuration(150);
			mTranslateAnimation
					.setAnimationListener(new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							v.setVisibility(View.GONE);
						}
					});
			switch (s) {
			case IMAGE_MOVE:
				v.setSite(1);
				break;
			case IMAGE_MOVE_BACK:
				v.setSite(0);
				break;
			}
			v.setAnimation(mTranslateAnimation);
			v.invalidate();
		}
	}

	/**
	 * Reverse of moveToDwith: starts p strips away, ends at the layout position and shows the tile
	 * again.
	 */
	public void moveBackDwith(final MyImageView v, int p, final int s) {
		if (p != 0) {
			TranslateAnimation mTranslateAnimation = new TranslateAnimation(p * dWith, 0, 0,
					0);
			mTranslateAnimation.setDuration(150);
			mTranslateAnimation
					.setAnimationListener(new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {

						}

						@Override
						public void onAnimationRepeat(Animation animation) {

						}

						@Override
						public void onAnimationEnd(Animation animation) {
							v.setVisibility(View.VISIBLE);
						}
					});
			switch (s) {
			case IMAGE_MOVE:
				v.setSite(1);
				break;
			case IMAGE_MOVE_BACK:
				v.setSite(0);
				break;
			}
			v.setAnimation(mTranslateAnimation);
			v.invalidate();
		}
	}

	/**
	 * Keeps the left edge fixed. TO_BIG widens the tile to full width and animates from 1/multiple
	 * scale with a left pivot, so it grows out of its strip. TO_SMALL narrows it to dWith and
	 * starts at multiple scale, so with multiple 5 a 60 px tile first looks 300 px wide and then
	 * shrinks. The tag rect is changed in place either way.
	 */
	public void scaleToLeft(MyImageView v, int s) {
		Rect rect = (Rect) v.getTag();
		ScaleAnimation mScaleAnimation = null;
		switch (s) {
		case TO_BIG:
			mScaleAnimation = new ScaleAnimation(1f / multiple, 1f, 1, 1, 0, 0);
			v.layout(rect.left, rectTop, rect.left + mImageWith, rectBottom);
			rect.right = rect.left + mImageWith;
			break;
		case TO_SMALL:
			mScaleAnimation = new ScaleAnimation(multiple, 1f, 1, 1, 0, 0);
			v.layout(rect.left, rectTop, rect.left + dWith, rectBottom);
			rect.right = rect.left + dWith;
			v.setTag(rect);
			break;
		}
		mScaleAnimation.setDuration(300);
		v.setSite(0);
		v.setAnimation(mScaleAnimation);
		v.invalidate();
	}

	/**
	 * Mirror of scaleToLeft: the right edge stays fixed and the pivot is the tile's right side
	 * (mImageWith or dWith pixels in).
	 */
	public void scaleToRight(MyImageView v, int s) {
		Rect rect = (Rect) v.getTag();
		ScaleAnimation mScaleAnimation = null;
		switch (s) {
		case TO_BIG:
			mScaleAnimation = new ScaleAnimation(1f / multiple, 1f, 1, 1,
					mImageWith, 0);
			v.layout(rect.right - mImageWith, rectTop, rect.right, rectBottom);
			rect.left = rect.right - mImageWith;
			v.setTag(rect);
			break;
		case TO_SMALL:
			mScaleAnimation = new ScaleAnimation(multiple, 1f, 1, 1, dWith, 0);
			v.layout(rect.right - dWith, rectTop, rect.right, rectBottom);
			rect.left = rect.right - dWith;
			v.setTag(rect);
			break;
		}
		mScaleAnimation.setDuration(300);
		v.setSite(1);
		v.setAnimation(mScaleAnimation);
		v.invalidate();
	}

	/**
	 * Shifts a middle tile left by a full width minus one strip, for example 300 - 60 = 240 px,
	 * and animates from its old place.
	 */
	public void moveToLeft(MyImageView v) {
		Rect rect = (Rect) v.getTag();
		TranslateAnimation mTranslateAnimation = new TranslateAnimation(mImageWith
				- dWith, 0, 0, 0);
		v.layout(rect.left - mImageWith + dWith, rectTop, rect.right
				- mImageWith + dWith, rectBottom);
		rect.left = rect.left - mImageWith + dWith;
		rect.right = rect.right - mImageWith + dWith;
		v.setTag(rect);
		v.setSite(2);
		mTranslateAnimation.setDuration(300);
		v.setAnimation(mTranslateAnimation);
		v.invalidate();
	}

	/**
	 * Same shift as moveToLeft, to the right.
	 */
	public void moveToRight(MyImageView v) {
		Rect rect = (Rect) v.getTag();
		TranslateAnimation mTranslateAnimation = new TranslateAnimation(dWith
				- mImageWith, 0, 0, 0);
		v.layout(rect.left + mImageWith - dWith, rectTop, rect.right
				+ mImageWith - dWith, rectBottom);
		rect.left = rect.left + mImageWith - dWith;
		rect.right = rect.right + mImageWith - dWith;
		v.setTag(rect);
		v.setSite(2);
		mTranslateAnimation.setDuration(300);
		v.setAnimation(mTranslateAnimation);
		v.invalidate();
	}

	public interface ClickCallBack {
		public void showDetails(View view, int index);

		public void hideDetails(View view, int index);
	}

	/**
	 * A single instance is shared by all tiles of one setImages call, so isSplay and lastClick
	 * belong to that stack.
	 */
	static class MyOnClick implements View.OnClickListener {
		final PokeStackView stackView;
		private boolean isSplay = false;
		private long lastClick = 0;

		MyOnClick(PokeStackView stackView) {
			this.stackView = stackView;
		}

		@Override
		public void onClick(View v) {
			// ignore clicks that follow the previous one within 400 ms
			if (lastClick == 0
					|| (AnimationUtils.currentAnimationTimeMillis() - lastClick) > 400) {
				lastClick = AnimationUtils.currentAnimationTimeMillis();
			} else {
				return;
			}
			// Finds the clicked tile and the current front tile. viewIndex stays 0 when the front
			// tile is the one clicked.
			if (v instanceof MyImageView) {
				int i = 0;
				int clickIndex = 0;
				int viewIndex = 0;
				for (i = 0; i < stackView.imageViews.size(); i++) {
					if (v == stackView.imageViews.get(i)) {
						clickIndex = i;
					} else if (stackView.view == stackView.imageViews.get(i)) {
						viewIndex = i;
					}
				}
				// Clicking a non-front tile swaps it with the front tile. For example, with tile 0
				// in front and tile 2 clicked, tile 0 narrows to a strip, tile 1 moves 240 px
				// left, and tile 2 widens leftward to full width.
				if (v != stackView.view) {
					if (clickIndex > viewIndex) {
						stackView.scaleToLeft((MyImageView) stackView.view, 1);
						for (i = viewIndex + 1; i < clickIndex; i++) {
							stackView.moveToLeft(stackView.imageViews.get(i));
						}
						stackView.scaleToRight((MyImageView) v, 0);
					} else {
						stackView.scaleToLeft((MyImageView) v, 0);
						for (i = clickIndex + 1; i < viewIndex; i++) {
							stackView.moveToRight(stackView.imageViews.get(i));
						}
						stackView.scaleToRight((MyImageView) stackView.view, 1);
					}
					stackView.view = v;
					return;
				}
				// Clicking the front tile toggles between the spread and closed states.
				if (isSplay) {
					for (i = 0; i < stackView.imageViews.size(); i++) {
						if (i < clickIndex) {
							stackView.moveBackDwith(stackView.imageViews.get(i), clickIndex - i, 1);
						} else if (i > clickIndex) {
							stackView.moveBackDwith(stackView.imageViews.get(i), -i, 0);
						}
					}
					stackView.ClickImageMove((MyImageView) v, clickIndex, 1);
					isSplay = false;
				} else {
					// Re-adds the children in a new order: tiles before the clicked one in index
					// order, then the later ones in reverse order, then the clicked tile last.
					// This puts the clicked tile on top, and the tiles nearest it end up above
					// farther ones.
					stackView.removeAllViews();
					for (i = 0; i < clickIndex; i++) {
						stackView.addView(stackView.imageViews.get(i));
					}
					for (i = stackView.imageViews.size() - 1; i > clickIndex; i--) {
						stackView.addView(stackView.imageViews.get(i));
					}
					stackView.addView(stackView.imageViews.get(clickIndex));
					// Every other tile slides by its distance in strips toward the clicked tile
					// and then hides, while the clicked tile moves left by its index in strips.
					for (i = 0; i < stackView.imageViews.size(); i++) {
						if (i < clickIndex) {
							stackView.moveToDwith(stackView.imageViews.get(i), clickIndex - i, 1);
						} else if (i > clickIndex) {
							stackView.moveToDwith(stackView.imageViews.get(i), clickIndex - i, 0);
						}
					}
					stackView.ClickImageMove((MyImageView) v, clickIndex, 0);
					isSplay = true;
				}
			}
		}
	}
}
