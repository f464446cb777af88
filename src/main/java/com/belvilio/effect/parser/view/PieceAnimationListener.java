/*
 * Listener that Puzzle.scatterPieces attaches to each scattered piece's animation set, holding
 * that piece's new left/top, size, array index, random tilt and its RotateTranslateAnimation. Its
 * three callbacks have empty bodies, so the start, repeat and end of the scatter cause no further
 * action.
 */
package com.belvilio.effect.parser.view;

import android.view.animation.Animation;

final class PieceAnimationListener
  implements Animation.AnimationListener
{
  final Puzzle puzzle;
  private int pieceX;
  private int pieceY;
  private int pieceWidth;
  private int pieceHeight;
  private int pieceIndex;
  private float pieceRotation;
  private final RotateTranslateAnimation animation;

  /**
   * pieceX and pieceY are the new left and top that scatterPieces picked inside the scatter area.
   */
  public PieceAnimationListener(Puzzle puzzle, int pieceX, int pieceY, int pieceWidth, int pieceHeight, int pieceIndex, float pieceRotation, RotateTranslateAnimation animation)
  {
    this.puzzle = puzzle;
    this.pieceX = pieceX;
    this.pieceY = pieceY;
    this.pieceWidth = pieceWidth;
    this.pieceHeight = pieceHeight;
    this.pieceIndex = pieceIndex;
    this.pieceRotation = pieceRotation;
    this.animation = animation;
  }
  
  @Override
  public final void onAnimationEnd(Animation animation) {}
  
  @Override
  public final void onAnimationRepeat(Animation animation) {}
  
  @Override
  public final void onAnimationStart(Animation animation) {}
}
