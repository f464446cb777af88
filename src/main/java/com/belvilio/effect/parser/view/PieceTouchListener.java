package com.belvilio.effect.parser.view;

import android.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;

import com.belvilio.effect.DialogStrings;
import com.belvilio.effect.ViewIds;

/**
 * Handles drag, drop, swap and the solved check for one puzzle. It keeps the start bounds of the
 * current drag between events.
 */
final class PieceTouchListener
  implements View.OnTouchListener
{
  final Puzzle puzzle;
  int downRawX, downRawY;
  int startLeft, startTop, startRight, startBottom;
  float startX, startY;
  int dragIndex;
  
  PieceTouchListener(Puzzle puzzle)
  {
    this.puzzle = puzzle;
    dragIndex = -1;
  }
  
  @Override
  public final boolean onTouch(View view, MotionEvent event)
  {
    boolean bool = true;
    // While the game is not busy the event is not consumed, so the parent still gets it.
    if (puzzle.game.busy) { // pieces only respond while the game is running
      puzzle.getParent().requestDisallowInterceptTouchEvent(true); // keep the parent from intercepting the drag
      int motion = event.getAction();
      puzzle.draggedView = view;
      // Action 0 (down) records the raw start point and the piece's bounds. It also removes the
      // piece from pieces so its slot reads as empty during the drag.
      if (motion == 0)
      { 
        downRawX = (int)event.getRawX();
        downRawY = (int)event.getRawY();
        
        startLeft = view.getLeft();
        startRight = view.getRight();
        startTop = view.getTop();
        startBottom = view.getBottom();
        
        startX = view.getX();
        startY = view.getY();
        
        for (int i = 0; i < puzzle.pieceCount; i++) {
          if (puzzle.pieces[i] == view) { // take the dragged view out of its slot
            puzzle.pieces[i] = null;
            dragIndex = i;
            break;
          }
        }
      }
      puzzle.gestureDetector.onTouchEvent(event); // a show-press starts the drag
      // Action 2 (move) shifts the piece by the raw-coordinate change since the last event and
      // clamps it to the board at its current size. Raw x going from 300 to 310 moves it 10 px.
      if ((puzzle.dragging) && (motion == 2)) // the user is in the process of dragging the puzzle
      {
        int dx = (int)event.getRawX()-downRawX; // get the distance dragged, in both the x and y directions
        int dy = (int)event.getRawY()-downRawY;
        int left = view.getLeft() + dx;
        int top = view.getTop() + dy;
        int right = view.getRight() + dx;
        int bottom = view.getBottom() + dy;
        if (left < 0) {
            left = 0;
            right = left+view.getWidth();
        }
        if (right > puzzle.boardWidth) {
            right = puzzle.boardWidth;
            left = right-view.getWidth();
        }
        if (top < 0) {
            top = 0;
            bottom = top+view.getHeight();
        }
        if (bottom > puzzle.boardHeight) {
            bottom = puzzle.boardHeight;
            top = bottom-view.getHeight();
        }
        view.layout(left, top, right, bottom);
        // The reference point is reset after each step, so every delta is incremental.
        downRawX = (int)event.getRawX();
        downRawY = (int)event.getRawY();
      }
      // Action 1 (up) drops the piece. If it is over no slot, it stays where it was released.
      if (motion == 1) // the user has lifted their finger/stylus/etc., and the puzzle piece will be dropped into place
      {
        puzzle.dragging = false;
        ((MyImageView)view).drop();
        int slotIndex = puzzle.findSlotIndex(view); // get the slot that the piece is in
        if (slotIndex != -1)
        {
          // Read before placePiece overwrites the entry.
          View replacedView = puzzle.pieces[slotIndex]; // the piece currently in the target slot, if any
          puzzle.placePiece(slotIndex, view, true); // move the piece in the grid
          int oldSlotIndex = ((MyImageView)view).slot; // the slot the piece came from, handed to the replaced piece
          ((MyImageView)view).slot = slotIndex; // store the new slot in the dragged piece
          view.invalidate();
          if (replacedView != null)
          {
            // A piece that has never been lifted stays where it is. A lifted one is moved to the
            // dragged piece's start position, sized like the dragged piece.
            if (((Integer)replacedView.getTag(ViewIds.pieceState)).intValue() != 0) { // only a piece that has been lifted is swapped back
              float X_diff = puzzle.pieces[slotIndex].getX();
              float Y_diff = puzzle.pieces[slotIndex].getY();
              TranslateAnimation translateAnimation = new TranslateAnimation(X_diff-startX, 0, Y_diff-startY, 0);
              translateAnimation.setDuration(300);
              replacedView.clearAnimation();
              replacedView.setAnimation(translateAnimation);
              replacedView.layout(startLeft, startTop, startLeft+puzzle.pieces[slotIndex].getWidth(), startTop+puzzle.pieces[slotIndex].getHeight());
              ((MyImageView)replacedView).slot = oldSlotIndex;
              replacedView.invalidate();
            }
            // The replaced piece takes the array entry the dragged piece was taken from. It is not
            // stored if the drag never found that entry.
            if (dragIndex != -1) {
                puzzle.pieces[dragIndex] = replacedView;
            }
            // The slot tag is passed on only when both pieces already hold a slot.
            if (((Integer)replacedView.getTag(ViewIds.pieceSlot)).intValue() != -1 && ((Integer)view.getTag(ViewIds.pieceSlot)).intValue() != -1) {
                replacedView.setTag(ViewIds.pieceSlot, (Integer)view.getTag(ViewIds.pieceSlot));
            }
          }
          puzzle.invalidate();
          // Must follow the swap handling, because the replaced piece reads the dragged piece's
          // old slot tag above.
          view.setTag(ViewIds.pieceSlot, slotIndex);
          boolean isSolved = false;
          // Solved only if, at every index, the slot tag, the home tag and the slot field all
          // agree. A null entry is checked against the dragged view. The first mismatch stops the
          // check, and isSolved is set only on reaching the last index.
          for (int i = 0; i < puzzle.pieces.length; i++) { // check for puzzle solved properties
            int validationTag = 0;
            int requiredTag = 0;
            if (puzzle.pieces[i] == null) {
              validationTag = ((Integer)view.getTag(ViewIds.pieceSlot)).intValue();
              requiredTag = ((Integer)view.getTag(ViewIds.pieceHome)).intValue();
            } else {
              validationTag = ((Integer)puzzle.pieces[i].getTag(ViewIds.pieceSlot)).intValue();
              requiredTag = ((Integer)puzzle.pieces[i].getTag(ViewIds.pieceHome)).intValue();
            }
            if ((validationTag == requiredTag) && (requiredTag == ((MyImageView)(puzzle.pieces[i] == null ? view : puzzle.pieces[i])).slot)) {
                if (i == puzzle.pieces.length - 1) {            
                    isSolved = true;
                }
            } else {
                break;
            }
          }
          if (isSolved) { // if the puzzle was solved, show a message to notify the user, and handle next steps
            new AlertDialog.Builder(puzzle.context).setMessage(DialogStrings.puzzleSolved).setPositiveButton(DialogStrings.confirm, new RestartClickListener(this)).show();
          }
        } else if (dragIndex != -1) {
          puzzle.pieces[dragIndex] = view; // no slot found, so the piece goes back into its entry
        }
        // Reset after every release, including drops outside any slot.
        dragIndex = -1;
      }
    } else {
        bool = false;
    }    
    return bool;
  }
}
