/*
 * Click handler for a movie's start button: it starts playback, fades out the tapped view and
 * hides the back button.
 */
package com.belvilio.effect.parser;

import android.view.View;
import android.view.animation.AlphaAnimation;

import com.belvilio.effect.interaction.AnalyticsClickListener;
import com.belvilio.effect.view.CustomerVideoView;

final class StartClickListener extends AnalyticsClickListener
{
  private final CustomerVideoView video;
  private final AlphaAnimation fadeAnimation;
  private final View button;
  StartClickListener(CustomerVideoView video, AlphaAnimation fadeAnimation, View button)
  {
    super();
    this.video = video;
    this.fadeAnimation = fadeAnimation;
    this.button = button;
  }

  @Override
  public final void onClickAnalytics(View view)
  {
    // The flag is shared by all movies; while it is true, taps do nothing until MovieParser or an
    // auto-return completion clears it.
    if (!MovieParser.animating)
    {
      MovieParser.animating= true;
      video.start();		
      view.startAnimation(this.fadeAnimation);
      if (button != null)
        button.setVisibility(View.GONE);
    }
  }
}
