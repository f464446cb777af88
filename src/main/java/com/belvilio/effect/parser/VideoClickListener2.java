/*
 * Click listener for a movie's mask button that forwards every tap to the video view's run method.
 */
package com.belvilio.effect.parser;

import android.view.View;

import com.belvilio.effect.view.CustomerVideoView;

final class VideoClickListener2
  implements View.OnClickListener
{
  private final CustomerVideoView video;

  VideoClickListener2(CustomerVideoView video)
  {
    this.video = video;
  }

  @Override
  public final void onClick(View view)
  {
    this.video.run();
  }
}
