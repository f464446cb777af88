/*
 * Starts a drag when the gesture detector reports a show-press on the piece that
 * PieceTouchListener just recorded as draggedView. The piece is moved to the top of the board,
 * padded out by clampView, straightened and marked lifted. Setting dragging lets later move events
 * in PieceTouchListener shift it.
 */
package com.belvilio.effect.parser.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.belvilio.effect.ViewIds;

final class PressGestureListener
  extends GestureDetector.SimpleOnGestureListener
{
  final Puzzle puzzle;
  
  PressGestureListener(Puzzle puzzle)
  {
    this.puzzle = puzzle;
  }
  
  @Override
  public final void onShowPress(MotionEvent event)
  {
    if (puzzle.draggedView != null)
    {
      puzzle.removeView(puzzle.draggedView);
      ((MyImageView)puzzle.draggedView).lift();
      puzzle.clampView(puzzle.draggedView);            
      puzzle.addView(puzzle.draggedView); // re-add the piece to the board (so that it will appear above others)
      puzzle.draggedView.setRotation(0.0F);
      // State 1 means lifted; on a drop, a replaced piece is swapped back only when its state is
      // nonzero.
      Integer liftedState = Integer.valueOf(1);
      puzzle.draggedView.setTag(ViewIds.pieceState, liftedState);
    }
    puzzle.dragging = true;
  }
}
