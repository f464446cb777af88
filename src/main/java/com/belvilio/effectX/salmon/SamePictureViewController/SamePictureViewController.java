/*
 * Runs a picture matching game configured by jsonDic. function reads the settings, groups image
 * names by id, adds a start cover and a hidden grid, and init fills the grid with shuffled cards.
 * Each card is a front view showing default_image, linked through tagPair to a back view showing a
 * picture. Tapping the cover reveals the grid and, after begin_time seconds, hides the backs and
 * arms the fronts. Each two taps flip two backs, and hide keeps them if their ids match or flips
 * them back.
 */
package com.belvilio.effectX.salmon.SamePictureViewController;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.belvilio.effect.AnimationStyles;
import com.belvilio.effect.ViewIds;
import com.belvilio.effectX.salmon.views.CommonAbsoluteLayout;
import com.belvilio.effect.view.Rotate3dAnimation;
import com.belvilio.effectX.salmon.views.SalmonAbsoluteLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SamePictureViewController extends SalmonAbsoluteLayout{
	public JSONObject jsonDic;
	int begin_time;
	private int per_line;
	private String default_image;
	private int need_match;
	private int imageNum = 0;
	private Map dataMap;
	CommonAbsoluteLayout start_image_frame;
	CommonAbsoluteLayout view_frame;
	protected Handler handler;
	private Rotate3dAnimation rotate_show;
	private Rotate3dAnimation rotate_close;
	private String finish_image;
	private String start_image;
	/**
	 * Values kept under tagState on front views: DEFAULT during the preview, INIT when tappable,
	 * CLICK while its back is shown, MATCHED once paired.
	 */
	private static final int MATCH_FLAG_DEFAULT = 0;
	private static final int MATCH_FLAG_INIT = 1;
	private static final int MATCH_FLAG_MATCHED = 2;
	private static final int MATCH_FLAG_CLICK = 3;
	public int matchNumOfUser = 0;
	/**
	 * Taps in the current turn; the first two pick imageView_first and imageView_second, and it
	 * resets after hide.
	 */
	int clickNum = 0;
	ImageView imageView_first;
	ImageView imageView_second;

	public SamePictureViewController(Context context) {
		super(context);
	}

	@Override
	public void function() {
		// A missing key or wrong type in jsonDic throws a JSONException that is caught below,
		// leaving a partly built view.
		try {
			if (jsonDic != null) {
				handler = new Handler();
				default_image = jsonDic.getString("default_image");
				per_line = jsonDic.getInt("per_line");
				begin_time = jsonDic.getInt("begin_time");
				finish_image = jsonDic.getString("finish_image");
				need_match = jsonDic.getInt("need_match");
				start_image = jsonDic.getString("start_image");
				JSONArray data = jsonDic.getJSONArray("data");
				if (data != null) {
					imageNum = data.length();
					dataMap = new HashMap();
					for (int i = 0; i < data.length(); i++) {
						JSONObject json = data.getJSONObject(i);
						int id = json.getInt("id");
						String image = json.getString("image");
						List<String> value;
						// Entries sharing an id collect in one list, e.g. ids 1,2,1,2 give 1:[a,c]
						// and 2:[b,d]. imageNum counts every entry.
						if (dataMap.get(id) == null) {
							value = new ArrayList<String>();
							value.add(image);
						} else {
							value = (List<String>) dataMap.get(id);
							value.add(image);
						}
						dataMap.put(id, value);
					}
				}
				// init view frame1
				String frame1 = jsonDic.getString("start_image_frame");
				start_image_frame = new CommonAbsoluteLayout(context);
				setLayoutParams(start_image_frame, frame1);
				if (start_image != null && !"".equals(start_image))
					setBackground(start_image_frame, start_image);
				addView(start_image_frame);
				// init view frame2
				String frame2 = jsonDic.getString("view_frame");
				view_frame = new CommonAbsoluteLayout(context);
				setLayoutParams(view_frame, frame2);
				addView(view_frame);
				
				view_frame.setVisibility(View.INVISIBLE);

				start_image_frame.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						start_image_frame.setVisibility(View.INVISIBLE);
						view_frame.setVisibility(View.VISIBLE);
						// For begin_time seconds, e.g. 3 giving 3000 ms, the back views stay
						// visible over the fronts.
						handler.postDelayed(new Runnable() {
							
							@Override
							public void run() {
								for (int i = 0; i < view_frame.getChildCount(); i++) {
									// init adds each front and then its back, so odd indexes are
									// backs. Hiding them exposes the fronts, and every child gets
									// INIT.
									if (i % 2 != 0) {
										view_frame.getChildAt(i).setVisibility(View.INVISIBLE);
									}
									view_frame.getChildAt(i).setTag(ViewIds.tagState, MATCH_FLAG_INIT);
								}
							}
						}, begin_time * 1000);
					}
				});
				if (dataMap != null) {
					init();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	void hide(ImageView i, ImageView j) {
		final ImageView firstView = (ImageView) i.getTag(ViewIds.tagPair);
		final ImageView secView = (ImageView) j.getTag(ViewIds.tagPair);
		rotate_close = new Rotate3dAnimation(0, 90, (view_frame.getLayoutParams().width / per_line) / 2, (view_frame.getLayoutParams().height / per_line) / 2, 0.0f, true, true);
		rotate_close.setDuration(300);
		rotate_close.setFillAfter(true);
		rotate_close.setInterpolator(new AccelerateDecelerateInterpolator());
		int id1 = (Integer) i.getTag(ViewIds.tagId);
		int id2 = (Integer) j.getTag(ViewIds.tagId);
		i.clearAnimation();
		j.clearAnimation();
		// On a mismatch the fronts are re-armed with INIT, and the backs rotate away and go
		// invisible. On a match the fronts become MATCHED, so their taps are ignored, and the
		// backs stay shown.
		if (id1 != id2) {
			firstView.setTag(ViewIds.tagState, MATCH_FLAG_INIT);
			secView.setTag(ViewIds.tagState, MATCH_FLAG_INIT);
			i.startAnimation(rotate_close);
			j.startAnimation(rotate_close);
			i.setVisibility(View.INVISIBLE);
			j.setVisibility(View.INVISIBLE);
		} else {
			firstView.setTag(ViewIds.tagState, MATCH_FLAG_MATCHED);
			secView.setTag(ViewIds.tagState, MATCH_FLAG_MATCHED);
			matchNumOfUser++;
			// After need_match matches, the finish image under dir is shown in a FinishDialog and
			// the count starts again from 0.
			if (matchNumOfUser == need_match) {
				new FinishDialog(context, AnimationStyles.dialogTheme).setDisplay(dir + File.separator + finish_image);
				matchNumOfUser = 0;
			}
		}
	}

	void init() {
		int width = 0;
		int height = 0;
		// Cells are the frame size divided by per_line in both directions, e.g. a 400x300 frame
		// with per_line 4 gives 100x75 cells.
		if (per_line != 0) {
			width = view_frame.getLayoutParams().width / per_line;
			height = view_frame.getLayoutParams().height / per_line;
		}
		int x = 0;
		int y = 0;
		List<Integer> randomNum = new ArrayList<Integer>();
		// Draws random indexes and drops repeats until it holds each of 0..imageNum-1 once, which
		// gives a shuffled order.
		while (randomNum.size() < imageNum) {
			boolean contain = false;
			int rdNum = (int) (Math.random() * imageNum);
			for (int i = 0; i < randomNum.size(); i++) {
				if (rdNum == randomNum.get(i)) {
					contain = true;
					break;
				}
			}
			if (!contain) {
				randomNum.add(rdNum);
			}
		}
		List<ImageView> imageList = new ArrayList<ImageView>();
		List<ImageView> imageList2 = new ArrayList<ImageView>();
		int count = 0;
		// Flattens dataMap into imageList in the map's iteration order and tags each back with its
		// id. The list's size equals imageNum, so every shuffled index exists.
		for (Object key : dataMap.keySet()) {
			List<String> values = (List<String>) dataMap.get(key);
			for (int j = 0; j < values.size(); j++) {
				ImageView imageView = new ImageView(context);
				setBackground(imageView, values.get(j));
				imageView.setTag(ViewIds.tagId, key);
				imageList.add(count, imageView);
				count++;
			}
		}
		for (int i = 0; i < randomNum.size(); i++) {
			imageList2.add(imageList.get(randomNum.get(i)));
		}
		for (int i = 0; i < imageList2.size(); i++) {
			final ImageView backView = (ImageView) imageList2.get(i);
			AbsoluteLayout.LayoutParams imageParams = new AbsoluteLayout.LayoutParams(width, height, x, y);
			backView.setLayoutParams(imageParams);
			final ImageView frontView = new ImageView(context);
			AbsoluteLayout.LayoutParams defaultParams = new AbsoluteLayout.LayoutParams(width, height, x, y);
			frontView.setLayoutParams(defaultParams);
			setBackground(frontView, default_image);
			// Cards fill the grid row by row with per_line columns: with per_line 4 and 100x75
			// cells, card 3 sits at x 300, then card 4 wraps to x 0, y 75.
			if ((i + 1) % per_line == 0) {
				x = 0;
				y += height;
			} else
				x += width;
			frontView.setTag(ViewIds.tagState, MATCH_FLAG_DEFAULT);
			frontView.setTag(ViewIds.tagPair, backView);
			backView.setTag(ViewIds.tagPair, frontView);
			view_frame.addView(frontView);
			view_frame.addView(backView);
			frontView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only INIT fronts react, so cards in preview, already flipped or matched are
					// ignored. show sets the tapped front to CLICK, so tapping it again in the
					// same turn doesn't count.
					if ((Integer) frontView.getTag(ViewIds.tagState) == MATCH_FLAG_INIT) {
						clickNum++;
						if (clickNum == 1) {
							imageView_first = (ImageView) frontView.getTag(ViewIds.tagPair);
							show(imageView_first);
						} else if (clickNum == 2) {
							imageView_second = (ImageView) frontView.getTag(ViewIds.tagPair);
							show(imageView_second);
							// The pair is compared after 300 ms, the same length as the flip. Taps
							// in between only raise clickNum past 2 and do nothing.
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									hide(imageView_first, imageView_second);
									clickNum = 0;
								}
							}, 300);
						}
					}
				}
			});
		}
	}
	 void show(ImageView i) {
	 // i is a back view; its paired front becomes CLICK, so it can't be picked again this turn.
	 final ImageView backView = (ImageView)i.getTag(ViewIds.tagPair);
	 backView.setTag(ViewIds.tagState, MATCH_FLAG_CLICK);
	 // Half a cell's width and height are passed, e.g. 50 and 37 for 100x75 cells; fillAfter keeps
	 // the end state.
	 rotate_show = new Rotate3dAnimation(90, 0, (view_frame.getLayoutParams().width / per_line) / 2, (view_frame.getLayoutParams().height / per_line) / 2, 0.0f, true, true);
	 rotate_show.setDuration(300);
	 rotate_show.setFillAfter(true);
	 rotate_show.setInterpolator(new AccelerateDecelerateInterpolator());
	 i.startAnimation(rotate_show);
	 i.setVisibility(View.VISIBLE);
	 }

}
