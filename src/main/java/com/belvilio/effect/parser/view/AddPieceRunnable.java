/*
 * Adds one piece view to the puzzle board when run; Puzzle.setupPieces posts one per piece through
 * a Handler with a random 0–9 ms delay.
 */
package com.belvilio.effect.parser.view;

final class AddPieceRunnable
  implements Runnable
{
  final Puzzle puzzle;
  private final MyImageView piece;
  
  AddPieceRunnable(final Puzzle puzzle, final MyImageView piece)
  {
    this.puzzle = puzzle;
    this.piece = piece;
  }
  
  @Override
  public final void run()
  {
    puzzle.addView(piece);
  }
}
