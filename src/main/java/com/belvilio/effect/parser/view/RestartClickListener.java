/*
 * Handles the confirm button of the puzzle-solved dialog. It clears the game's busy flag, after
 * which PieceTouchListener stops handling touches, then calls showPopImage.
 */
package com.belvilio.effect.parser.view;

import android.content.DialogInterface;

final class RestartClickListener
  implements DialogInterface.OnClickListener
{
  final PieceTouchListener touchListener;
  
  RestartClickListener(PieceTouchListener touchListener)
  {
    this.touchListener = touchListener;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    touchListener.puzzle.game.busy = false;
    touchListener.puzzle.game.showPopImage();
  }
}
