/*
 * Animation used by assemblePieces that slides a piece from an offset back to its laid-out
 * position. assemblePieces subtracts 32 before negating, so the piece starts 32 px right of and
 * below its old spot. Each frame applies only a translation, so the passed rotation does not turn
 * the piece.
 */
package com.belvilio.effect.parser.view;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

final class SlideAnimation
  extends Animation
{
  final Puzzle puzzle;
  private int centerX;
  private int centerY;
  private Camera camera;
  private final float fromRotation;
  private final float toRotation;
  private float fromX;
  private float toX;
  private float fromY;
  private float toY;

  public SlideAnimation(Puzzle puzzle, float fromRotation, float fromX, float fromY)
  {
    super();
    this.puzzle = puzzle;
    this.fromRotation = fromRotation;
    toRotation = 0.0F;
    this.fromX = fromX;
    toX = 0;
    this.fromY = fromY;
    toY = 0;
  }
  
  @Override
  protected final void applyTransformation(float interpolatedTime, Transformation transformation)
  {
    float startX = fromX;
    // Linear toward zero: with fromX -50, interpolatedTime 0.25 gives -37.5, and 1.0 gives 0.
    float currentX = startX + (toX - startX) * interpolatedTime;
    float startY = fromY;
    float currentY = startY + (toY - startY) * interpolatedTime;
    Matrix matrix = transformation.getMatrix();
    // Shifting the transformation matrix moves only the drawing, not the layout bounds set by
    // assemblePieces.
    matrix.preTranslate(currentX, currentY);
    puzzle.invalidate();
  }
  
  @Override
  public final void initialize(int width, int height, int parentWidth, int parentHeight)
  {
    super.initialize(width, height, parentWidth, parentHeight);
    centerX = (width / 2);
    centerY = (height / 2);
    camera = new Camera();
  }
}
