/*
 * Builds a drag-to-match puzzle from the JSON in imageViewDictionary. Each entry of its "data"
 * array becomes a MatchingUnit with a target image at one frame and a draggable option image at
 * another. function() creates and adds all views, then wires the start and finish buttons; options
 * can only be dragged after the start button sets isGaming. Dropping an option so that its centre
 * lies inside its own unit's target frame swaps the target for its background image and hides the
 * option. Once every unit's target background is visible, the finish button and effectView appear,
 * and the finish button clears isGaming again.
 */
package com.belvilio.effectX.salmon.MatchingGameViewController;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.belvilio.effectX.salmon.SalmonButton.SalmonButton;
import com.belvilio.effectX.salmon.views.SalmonAbsoluteLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MatchingGameViewController extends SalmonAbsoluteLayout
{
	public MatchingGameViewController(Context context)
	{
		super(context);
	}

	/**
	 * Shown only when every unit has been matched, and hidden when function() runs; it must be set
	 * before function() is called.
	 */
	public View effectView;
	public SalmonButton startButton ;
	//在onclick响应中修改它的属性  setvisibility(view.GONE);
	public SalmonButton finishButton;
	/**
	 * Must hold a "data" array whose objects each carry the six string keys read in function();
	 * the two frame values must be in the format MatchingUnit parses.
	 */
	public JSONObject imageViewDictionary;
	/**
	 * Units in "data" order, so an option view's tag i is also its index here.
	 */
	List matchingUnits;
	/**
	 * Set by the start button and cleared by the finish button; while it is false the touch
	 * listener returns false and nothing can be dragged.
	 */
	boolean isGaming = false;
	static int count = 0;

	@Override
	public void function()
	{
		try
		{
			// A missing key, a bad frame string or an unset field throws here or further down; the
			// catch at the end prints the error and stops, and any views already added stay in
			// place.
			JSONArray array = imageViewDictionary.getJSONArray("data");
			// count is static, so every instance of this class shares it. The completion check
			// below loops over this instance's matchingUnits.
			count = array.length();
			matchingUnits = new ArrayList<MatchingUnit>();
			for (int i = 0; i < count; i++)
			{
				JSONObject item = array.getJSONObject(i);

				MatchingUnit unit = new MatchingUnit(MatchingGameViewController.this);
				unit.kRightImage = item.getString("kRightImage");
				unit.kRightImageBg = item.getString("kRightImageBg");

				// 这里需要对kRightImageFrame进行拆分
				String myRightImageFrame = item.getString("kRightImageFrame");
				unit.setKRightImageFrame(myRightImageFrame);

				unit.kSelectImage = item.getString("kSelectImage");

				unit.kSelectImageBg = item.getString("kSelectImageBg");
				// 这里需要对kSelectImageFrame进行拆分
				String str = item.getString("kSelectImageFrame");
				unit.setKSelectImageFrame(str);
				// RightImageView
				ImageView imageView = new ImageView(context);
				setBackground(imageView, unit.kRightImage);
				setLayoutParams(imageView, unit.kRightImageFrame);
				unit.kRightImageView = imageView;

				addView(imageView);

				ImageView bgImageView = new ImageView(context);
				setBackground(bgImageView, unit.kRightImageBg);
				setLayoutParams(bgImageView, unit.kRightImageFrame);
				// The target's background uses the same frame but stays hidden until this unit is
				// matched; the completion check looks only at this view's visibility.
				bgImageView.setVisibility(View.GONE);
				unit.kRightImageBgView = bgImageView;

				addView(bgImageView);

				// 这两个view是放在option中的

				bgImageView = new ImageView(context);
				setBackground(bgImageView, unit.kSelectImageBg);
				setLayoutParams(bgImageView, unit.kSelectImageFrame);
				addView(bgImageView);
				unit.kSelectImageBgView = bgImageView;

				imageView = new ImageView(context);
				setBackground(imageView, unit.kSelectImage);
				setLayoutParams(imageView, unit.kSelectImageFrame);

				// 与item对应
				imageView.setTag(i);
				unit.kSelectImageView = imageView;
				imageView.setOnTouchListener(new OnTouchListener()
				{
					int lastX, lastY; // 记录移动的最后的位置

					@Override
					public boolean onTouch(View v, MotionEvent event)
					{
						if (isGaming)
						{
							jsonParserX.setDisallowIntercept(true);
							// 手势按动的多种状态
							switch (event.getAction())
							{
							case MotionEvent.ACTION_DOWN:
								// 触摸屏幕时
								lastX = (int) event.getRawX();// 获取触摸事件触摸位置的原始X坐标
								lastY = (int) event.getRawY();
								break;
							case MotionEvent.ACTION_MOVE:

								// 计算手指的横纵坐标的偏移量
								int dx = (int) event.getRawX() - lastX;
								int dy = (int) event.getRawY() - lastY;
								int l = v.getLeft() + dx;
								
								int b = v.getBottom() + dy;
								int r = v.getRight() + dx;
								
								int t = v.getTop() + dy;

								// element的中心（限制边界之前）
								int objectX = (r - l) / 2 + l;
								int objectY = (b  - t) / 2 + t;
								
								// 阻止滑动过
								l = l < 0 ? 0 : l;
								r = l + v.getWidth();
								t = t < 0 ? 0 : t;
								b = t + v.getHeight();
								// 阻止越右边
								r = r > getWidth() ? getWidth() : r;
								l = r - v.getWidth();
								b = b > getHeight() ? getHeight() : b;
								t = b - v.getHeight();

								// 匹配元素识别

								MatchingUnit unit = (MatchingUnit) matchingUnits.get((Integer) v.getTag());
								int sx = unit.kRightImageFrame_x;
								int sy = unit.kRightImageFrame_y;
								int sw = unit.kRightImageFrame_w;
								int sh = unit.kRightImageFrame_h;

								// The comparisons are strict, so a centre lying exactly on the
								// target's edge is not a hit.
								if (objectX > sx && objectX < sx + sw && objectY > sy && objectY < sy + sh)
								{

									unit.kRightImageBgView.setVisibility(View.VISIBLE);
									unit.kRightImageView.setVisibility(View.GONE);
									AlphaAnimation alphaAnim = new AlphaAnimation(0.2f, 1f);// 透明度从0.2到1的变化
									// 设置持续展现的时间
									alphaAnim.setDuration(500);
									unit.kRightImageBgView.startAnimation(alphaAnim);
									// On a hit the option disappears, lastX and lastY are left as
									// they were, and the view is not moved to l, t, r, b.
									v.setVisibility(View.GONE);
									boolean allViewsOk = true;
									// The game is complete only when every unit's target
									// background is visible, so the finish button appears on the
									// last successful drop.
									for (int j = 0; j < matchingUnits.size(); j++)
									{
										MatchingUnit element = (MatchingUnit) matchingUnits.get(j);
										if (element.kRightImageBgView.getVisibility() != View.VISIBLE)
										{
											allViewsOk = false;
											break;
										}
									}
									if (allViewsOk)
									{
										// 完成
										finishButton.setVisibility(View.VISIBLE);
										effectView.setVisibility(View.VISIBLE);
									}

									// 假如完成的话那么就显示完成按钮
								}
								else
								{
									// 每移动一次更新视图位置
									v.layout(l, t, r, b);
									lastX = (int) event.getRawX();
									lastY = (int) event.getRawY();
								}

								break;
							case MotionEvent.ACTION_UP:
								break;
							}

							// While gaming, every touch on an option is consumed; when not gaming,
							// false lets the view's own touch handling run.
							return true;
						}
						return false;
					}
				});
				// The listener is built before the unit is added, but it reads the list only at
				// touch time, when the unit is already present.
				matchingUnits.add(unit);
			}

			// 加载杂项

			for (int i = 0; i < count; i++)
			{
				MatchingUnit unit = (MatchingUnit) matchingUnits.get(i);
				MatchingGameViewController.this.addView(unit.kSelectImageView);
			}

			// The completion views start hidden whatever their earlier state was.
			this.effectView.setVisibility(View.GONE);
			this.finishButton.setVisibility(View.GONE);
			this.finishButton.setOnClickListener(new OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					// Ends the game: the button hides itself, dragging stops, and
					// setPagerLocked(false) undoes what the start button set.
					MatchingGameViewController.this.finishButton.setVisibility(View.GONE);
					isGaming = false;
					jsonParserX.setPagerLocked(false);
				}
			});

			this.startButton.setOnClickListener(new OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					// Starting hides the start button, enables dragging and calls
					// setPagerLocked(true).
					MatchingGameViewController.this.startButton.setVisibility(View.GONE);
					isGaming = true;
					jsonParserX.setPagerLocked(true);
				}
			});

			// The buttons and the effect view are added last so they sit above the game views.
			this.addView(this.finishButton);
			this.addView(this.startButton);
			this.addView(this.effectView);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
