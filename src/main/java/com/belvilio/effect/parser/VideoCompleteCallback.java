/*
 * Completion callback for a movie that either brings the start button back or reveals the back
 * button when playback finishes.
 */
package com.belvilio.effect.parser;

import android.media.MediaPlayer;
import android.view.View;

import com.belvilio.effect.view.CustomerVideoView;

final class VideoCompleteCallback
  implements CustomerVideoView.OnCompeleteCallback
{
  private final boolean autoReturn;
  private final View startView;
  private final View endView;

  VideoCompleteCallback(boolean autoReturn, View startView, View endView)
  {
    super();
    this.autoReturn = autoReturn;
    this.startView = startView;
    this.endView = endView;
  }

  @Override
  public final void OnCompelete(MediaPlayer player, String path)
  {
    // With autoReturn the start view reappears and the shared flag is cleared so a later tap can
    // start again; otherwise the end view is shown.
    if (this.autoReturn)
    {
      if (this.startView != null){
        this.startView.setVisibility(View.VISIBLE);
        MovieParser.animating=false;
      }
    }else if (this.endView != null){
      this.endView.setVisibility(View.VISIBLE);
    }
  }
}
