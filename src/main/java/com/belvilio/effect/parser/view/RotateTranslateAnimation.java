/*
 * Animation used by scatterPieces to move a piece between its old and new places. scatterPieces
 * has already laid the view out at its new spot and set its rotation. The negated angle and
 * offsets passed here cancel those at time 0, so the piece appears to leave its old place upright.
 * It arrives tilted once both reach zero. Each frame also invalidates the board so it redraws.
 */
package com.belvilio.effect.parser.view;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

final class RotateTranslateAnimation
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

  public RotateTranslateAnimation(Puzzle puzzle, float fromRotation, float fromX, float fromY)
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
    // Linear interpolation toward zero: with fromRotation -45, interpolatedTime 0.5 gives -22.5.
    float rotation = fromRotation + (toRotation - fromRotation) * interpolatedTime;
    float startX = fromX;
    float currentX = startX + (toX - startX) * interpolatedTime;
    float startY = fromY;
    float currentY = startY + (toY - startY) * interpolatedTime;
    Matrix matrix = transformation.getMatrix();
    // The translation is applied first and the rotation pivots on the shifted center, so the piece
    // turns about its own moving middle.
    matrix.setRotate(rotation, centerX + currentX, centerY + currentY);
    matrix.preTranslate(currentX, currentY);
    puzzle.invalidate();
  }
  
  @Override
  public final void initialize(int width, int height, int parentWidth, int parentHeight)
  {
    super.initialize(width, height, parentWidth, parentHeight);
    // The pivot is set here because the framework supplies the view size only through initialize,
    // before any frame is applied.
    centerX = (width / 2);
    centerY = (height / 2);
    camera = new Camera();
  }
}
