/*
 * Builds a two-sided card: the front and back views, each paired with its button, go into separate
 * containers inside a ViewSwitcherWithAnimation. Clicking the front button flips to the back, and
 * the back button flips to the front, using the types in frontTranstion and backgroundTranstion.
 * deAction() returns the card to the front without animation.
 */
package com.belvilio.effectX.salmon.OverturnAnimationView;

import android.content.Context;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.belvilio.effectX.salmon.listener.SalmonButtonOnClickListener;
import com.belvilio.effectX.salmon.views.CommonAbsoluteLayout;
import com.belvilio.effectX.salmon.views.SalmonAbsoluteLayout;

public class OverturnAnimationView extends SalmonAbsoluteLayout
{
	public static final int FRONT_VIEW = 0;
	public static final int BACKGROUND_VIEW = 1;

	public OverturnAnimationView(Context context)
	{
		super(context);
	}

	public View frontView;
	public View frontBtn;
	public View backgroundView;
	public View backgroundBtn;
	/**
	 * Given in seconds; function() converts it to milliseconds, so 0.6 gives 600, which the
	 * switcher halves to 300 for each half-turn.
	 */
	public float durationTime;
	public int frontTranstion = 0; // 正面视图翻转类型
	public int backgroundTranstion = 0; // 反面视图翻转类型

	public ViewSwitcherWithAnimation viewSwitcher;
	public CommonAbsoluteLayout frontViewContainer, backViewContainer;

	@Override
	public void function()
	{
		// All four views must be set before function() runs, otherwise nothing is built.
		if (frontView == null || frontBtn == null || backgroundView == null || backgroundBtn == null)
		{
			return;
		}

		viewSwitcher = new ViewSwitcherWithAnimation(context);
		viewSwitcher.setTranstion(frontTranstion, backgroundTranstion, (int) (durationTime * 1000));
		// The switcher takes this view's own width and height, so its layout params must already
		// be set.
		AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(this.getLayoutParams().width,
				this.getLayoutParams().height, 0, 0);
		addView(viewSwitcher, lp);
		frontViewContainer = new CommonAbsoluteLayout(context);
		backViewContainer = new CommonAbsoluteLayout(context);

		frontViewContainer.addView(frontView);
		frontViewContainer.addView(frontBtn);
		backViewContainer.addView(backgroundView);
		backViewContainer.addView(backgroundBtn);

		// The order of adding fixes the indices: the front container is child 0 (FRONT_VIEW) and
		// the back is child 1 (BACKGROUND_VIEW), which the switcher starts hidden.
		viewSwitcher.addView(frontViewContainer);
		viewSwitcher.addView(backViewContainer);

		frontBtn.setOnClickListener(new SalmonButtonOnClickListener()
		{
			@Override
			public void onClickAction(View view)
			{
				viewSwitcher.setDisplayedChild(BACKGROUND_VIEW, true);
			}
		});

		backgroundBtn.setOnClickListener(new SalmonButtonOnClickListener()
		{
			@Override
			public void onClickAction(View view)
			{
				viewSwitcher.setDisplayedChild(FRONT_VIEW, true);
			}
		});

	}

	@Override
	public void deAction()
	{
		super.deAction();
		if (viewSwitcher != null)
		{
			viewSwitcher.setDisplayedChild(FRONT_VIEW, false);
		}

	}

}
