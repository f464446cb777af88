/*
 * Holds exactly two children, the front at index 0 and the back at index 1, and shows one at a
 * time. setDisplayedChild() either swaps them at once or, for types 1 to 4, runs a two-stage flip.
 * In that flip the visible child turns away through 90 degrees over duration; when that animation
 * ends the children are swapped and the newly shown one turns in from the opposite 90 degrees.
 * setTranstion() must be called first to choose the types and the half-flip duration.
 */
package com.belvilio.effectX.salmon.OverturnAnimationView;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

import com.belvilio.effectX.salmon.views.CommonAbsoluteLayout;
import com.belvilio.effect.view.Rotate3dAnimation;

public class ViewSwitcherWithAnimation extends CommonAbsoluteLayout
{
	int frontTranstion, backgroundTranstion;
	private Animation outAnimation;

	/**
	 * Milliseconds for each half of a flip; it stays 200 unless setTranstion() replaces it.
	 */
	public int duration = 200;

	public ViewSwitcherWithAnimation(Context context)
	{
		super(context);
	}

	/**
	 * Only the first two children are kept, and later ones are dropped without error; the second
	 * is hidden when it arrives so the first shows at the start.
	 */
	public void addView(View child)
	{
		if (getChildCount() < 2)
		{
			super.addView(child);
			if (this.getChildCount() == 2)
			{
				child.setVisibility(View.GONE);
			}
		}
	}

	public void setDisplayedChild(final int whichChild, boolean withAnimation)
	{
		if (withAnimation)
		{
			// The type comes from the side being left: moving to the back uses frontTranstion, and
			// moving to the front uses backgroundTranstion.
			switch ((whichChild == OverturnAnimationView.BACKGROUND_VIEW) ? frontTranstion : backgroundTranstion)
			{
			case 0:
				showOnly(whichChild);
				break;

			case 1:

				// Rotates about the centre of the layout-param size, so a 400x300 switcher turns
				// around (200, 150).
				Rotate3dAnimation rotate = new Rotate3dAnimation(0, 90, this.getLayoutParams().width / 2,
						this.getLayoutParams().height / 2, 0, false, true);
				rotate.setDuration(duration);
				rotate.setAnimationListener(new Animation.AnimationListener()
				{

					@Override
					public void onAnimationStart(Animation animation)
					{
					}

					@Override
					public void onAnimationRepeat(Animation animation)
					{
					}

					@Override
					public void onAnimationEnd(Animation animation)
					{
						// The swap happens only when the outgoing turn ends, so the incoming child
						// stays hidden during the first half.
						showOnly(whichChild);
						Rotate3dAnimation test = new Rotate3dAnimation(-90, 0, ViewSwitcherWithAnimation.this.getLayoutParams().width / 2,
								ViewSwitcherWithAnimation.this.getLayoutParams().height / 2, 0f, false, true);
						test.setDuration(duration);
						ViewSwitcherWithAnimation.this.getChildAt(whichChild).startAnimation(test);

					}
				});

				// The animation is stored first because startAnimation(int) plays whatever
				// outAnimation holds on the child being left.
				this.setOutAnimation(rotate);
				startAnimation(whichChild);

				break;
			case 2:

				// Same flow as type 1 but turning the other way: out to -90, then in from 90.
				Rotate3dAnimation rotate2 = new Rotate3dAnimation(0, -90, getLayoutParams().width / 2,
						getLayoutParams().height / 2, 0, false, true);
				rotate2.setDuration(duration);
				rotate2.setAnimationListener(new Animation.AnimationListener()
				{

					@Override
					public void onAnimationStart(Animation animation)
					{
					}

					@Override
					public void onAnimationRepeat(Animation animation)
					{
					}

					@Override
					public void onAnimationEnd(Animation animation)
					{
						showOnly(whichChild);
						Rotate3dAnimation test = new Rotate3dAnimation(90, 0, ViewSwitcherWithAnimation.this.getLayoutParams().width / 2,
								ViewSwitcherWithAnimation.this.getLayoutParams().height / 2, 0f, false, true);
						test.setDuration(duration);
						ViewSwitcherWithAnimation.this.getChildAt(whichChild).startAnimation(test);

					}
				});

				this.setOutAnimation(rotate2);
				startAnimation(whichChild);

				break;
			case 3:

				// Types 3 and 4 repeat types 1 and 2 with the last Rotate3dAnimation argument
				// false instead of true.
				Rotate3dAnimation rotate3 = new Rotate3dAnimation(0, 90, getLayoutParams().width / 2,
						getLayoutParams().height / 2, 0, false, false);
				rotate3.setDuration(duration);
				rotate3.setAnimationListener(new Animation.AnimationListener()
				{

					@Override
					public void onAnimationStart(Animation animation)
					{
					}

					@Override
					public void onAnimationRepeat(Animation animation)
					{
					}

					@Override
					public void onAnimationEnd(Animation animation)
					{
						showOnly(whichChild);
						Rotate3dAnimation test = new Rotate3dAnimation(-90, 0, ViewSwitcherWithAnimation.this.getLayoutParams().width / 2,
								ViewSwitcherWithAnimation.this.getLayoutParams().height / 2, 0f, false, false);
						test.setDuration(duration);
						ViewSwitcherWithAnimation.this.getChildAt(whichChild).startAnimation(test);

					}
				});

				this.setOutAnimation(rotate3);
				startAnimation(whichChild);

				break;

			case 4:

				Rotate3dAnimation rotate4 = new Rotate3dAnimation(0, -90, getLayoutParams().width / 2,
						getLayoutParams().height / 2, 0, false, false);
				rotate4.setDuration(duration);
				rotate4.setAnimationListener(new Animation.AnimationListener()
				{

					@Override
					public void onAnimationStart(Animation animation)
					{
					}

					@Override
					public void onAnimationRepeat(Animation animation)
					{
					}

					@Override
					public void onAnimationEnd(Animation animation)
					{
						showOnly(whichChild);
						Rotate3dAnimation test = new Rotate3dAnimation(90, 0, ViewSwitcherWithAnimation.this.getLayoutParams().width / 2,
								ViewSwitcherWithAnimation.this.getLayoutParams().height / 2, 0f, false, false);
						test.setDuration(duration);
						ViewSwitcherWithAnimation.this.getChildAt(whichChild).startAnimation(test);

					}
				});
				this.setOutAnimation(rotate4);
				startAnimation(whichChild);
				break;
			// Types 5 to 8 switch instantly like type 0; any other value leaves the display
			// unchanged.
			case 5:
				showOnly(whichChild);
				break;
			case 6:
				showOnly(whichChild);
				break;
			case 7:
				showOnly(whichChild);
				break;
			case 8:
				showOnly(whichChild);
				break;

			default:
				break;
			}
		}
		else
		{
			// Without animation the swap is immediate, whatever types were set.
			showOnly(whichChild);
		}
	}

	public void setOutAnimation(Animation outAnimation)
	{
		this.outAnimation = outAnimation;
	}

	/**
	 * Halves the given total with integer division, so 601 ms gives 300 ms per half and a full
	 * flip lasts about the total.
	 */
	public void setTranstion(int front, int background, int duration)
	{
		frontTranstion = front;
		backgroundTranstion = background;
		this.duration = duration;
		this.duration = this.duration / 2;

	}

	/**
	 * Any index other than FRONT_VIEW shows the back, and both children must already exist.
	 */
	public void showOnly(int childIndex)
	{
		if (childIndex == OverturnAnimationView.FRONT_VIEW)
		{
			this.getChildAt(OverturnAnimationView.BACKGROUND_VIEW).setVisibility(View.GONE);
			this.getChildAt(OverturnAnimationView.FRONT_VIEW).setVisibility(View.VISIBLE);
		}
		else
		{
			this.getChildAt(OverturnAnimationView.FRONT_VIEW).setVisibility(View.GONE);
			this.getChildAt(OverturnAnimationView.BACKGROUND_VIEW).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Overloads View.startAnimation with an int: it animates the child opposite childIndex, which
	 * is the one being hidden, and does nothing while no out animation has been set.
	 */
	public void startAnimation(int childIndex)
	{
		if (this.outAnimation != null)
		{
			if (childIndex == OverturnAnimationView.FRONT_VIEW)
			{
				this.getChildAt(OverturnAnimationView.BACKGROUND_VIEW).startAnimation(outAnimation);
			}
			else
			{
				this.getChildAt(OverturnAnimationView.FRONT_VIEW).startAnimation(outAnimation);
			}
		}
	}
}
