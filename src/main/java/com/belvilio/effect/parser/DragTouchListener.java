/*
 * Moves one piece view of a PieceEffectView with the finger and drops it onto its target slot.
 * Each move shifts the view by the pointer's travel since the last recorded point and keeps it
 * inside the owner's parent group. Once the view's center enters the piece's target rectangle, the
 * view is hidden and the target's background fades in. When every piece's background is visible,
 * the owner's finish button and effect view are shown.
 */
package com.belvilio.effect.parser;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;

final class DragTouchListener
        implements View.OnTouchListener
{
    /**
     * downX and downY hold the last pointer position in raw screen coordinates, set on touch down
     * and after each move that relocates the view.
     */
    int downX;

    int downY;

    final PieceEffectView owner;

    DragTouchListener(PieceEffectView owner)
    {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent)
    {
        switch (motionEvent.getAction())
        {
            case MotionEvent.ACTION_DOWN:
            {
                downX = (int) motionEvent.getRawX();
                downY = (int) motionEvent.getRawY();
                break;
            }

            case MotionEvent.ACTION_MOVE:
            {
                int distX = (int) motionEvent.getRawX() - downX;
                int distY = (int) motionEvent.getRawY() - downY;

                // Example: a view at left 100 with the pointer moved 30 pixels right gives left
                // 130. The center is taken from this shifted rectangle before the edge clamping
                // below.
                int left = view.getLeft() + distX;
                int top = view.getTop() + distY;
                int right = view.getRight() + distX;
                int bottom = view.getBottom() + distY;

                int centerX = (right - left) / 2 + left;
                int centerY = (bottom - top) / 2 + top;

                // The view's tag is the piece index set in PieceEffectView.parseExtras, so it
                // selects the matching PieceInfo.
                PieceInfo info = (PieceInfo) owner.pieces.get((Integer) view.getTag());

                int pieceLeft = info.rightX + owner.offsetX;
                int pieceTop = info.rightY + owner.offsetY;
                int pieceWidth = info.rightWidth;
                int pieceHeight = info.rightHeight;

                if (left < 0)
                {
                    left = 0;
                    right = left + view.getWidth();
                }

                // With a parent 800 wide and a view 100 wide, a left of 750 gives right 850; right
                // is clamped to 800 and left moves back to 700.
                if (right > owner.parentGroup.getWidth())
                {
                    right = owner.parentGroup.getWidth();
                    left = right - view.getWidth();
                }

                if (top < 0)
                {
                    top = 0;
                    bottom = top + view.getHeight();
                }

                if (bottom > owner.parentGroup.getHeight())
                {
                    bottom = owner.parentGroup.getHeight();
                    top = bottom - view.getHeight();
                }

                // The target is the piece's right frame shifted by the owner's offsets: frame x
                // 100, width 200 and offsetX 20 accept centers strictly between 120 and 320.
                if (centerX > pieceLeft && centerX < pieceLeft + pieceWidth &&
                        centerY > pieceTop && centerY < pieceTop + pieceHeight)
                {
                    info.rightImageBgView.setVisibility(View.VISIBLE);
                    info.rightImageView.setVisibility(View.GONE);

                    AlphaAnimation anim = new AlphaAnimation(0.2f, 1.0f);
                    anim.setDuration(500L);
                    info.rightImageBgView.startAnimation(anim);

                    view.setVisibility(View.GONE);

                    // The check covers every piece, so the finish button appears only after the
                    // last drop.
                    boolean allVisible = true;
                    for (int m = 0; m < owner.pieceCount; m++)
                    {
                        PieceInfo pf = (PieceInfo) owner.pieces.get(m);

                        if (pf.rightImageBgView.getVisibility() != View.VISIBLE)
                        {
                            allVisible = false;
                            break;
                        }
                    }

                    if (allVisible)
                    {
                        owner.finishButton.setVisibility(View.VISIBLE);
                        owner.effectView.setVisibility(View.VISIBLE);
                    }
                } else
                {
                    view.layout(left, top, right, bottom);
                    // Resetting the start point makes the next move measure from this position
                    // instead of from the first touch.
                    downX = (int) motionEvent.getRawX();
                    downY = (int) motionEvent.getRawY();
                }

                break;
            }

            default:

                break;
        }

        // Returning true for every action, including down, makes the view receive the rest of the
        // gesture.
        return true;
    }
}
