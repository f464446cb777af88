/*
 * Animation listener for the start button's fade: it raises the shared MovieParser.animating flag
 * when the fade begins and removes the target view from layout when the fade ends.
 */
package com.belvilio.effect.parser;

import android.view.View;
import android.view.animation.Animation;

final class FadeOutListener
  implements Animation.AnimationListener
{
  private final View target;

  FadeOutListener(View target)
  {
    this.target = target;
  }

  @Override
  public final void onAnimationEnd(Animation animation)
  {
    this.target.setVisibility(View.GONE);
  }

  @Override
  public final void onAnimationRepeat(Animation animation)
  {
  }

  @Override
  public final void onAnimationStart(Animation animation)
  {
	  MovieParser.animating=true;
  }
}
