/*
 * Scale animation that interpolates the X and Y scale factors and also shifts the view along a
 * centre route set with setCenterRoute. initialize turns the pivot type and value into pixels, and
 * applyTransformation uses that pivot to choose between a plain scale and a scale about the pivot,
 * then adds a translation taken from the route distances. If setCenterRoute is never called, every
 * centre field is zero and no translation is added.
 */
package com.belvilio.effectX.salmon.views;

import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class MyScaleAnimation extends Animation
{

    private float mFromX;

    private float mToX;

    private float mFromY;

    private float mToY;

    private float mPivotX;

    private float mPivotY;

    /**
     * ABSOLUTE by default, so the two shorter constructors treat their pivot values as pixels.
     */
    private int mPivotXType = ABSOLUTE;

    private int mPivotYType = ABSOLUTE;

    private float mPivotXValue = 0.0f;

    private float mPivotYValue = 0.0f;

    private float mCenterFromX;

    private float mCenterFromY;

    private float mCenterToX;

    private float mCenterToY;

    private float mCenterDistanceX;

    private float mCenterDistanceY;

    /**
     * Chooses the direction-dependent translation in the pivoted branch of applyTransformation.
     */
    boolean isControlView;

    public MyScaleAnimation(float fromX, float toX, float fromY, float toY)
    {
        mFromX = fromX;
        mToX = toX;
        mFromY = fromY;
        mToY = toY;
        // initialize overwrites these values: with ABSOLUTE type and value 0 the pivot resolves to
        // 0, so this constructor always takes the unpivoted branch.
        mPivotX = 0.0f;
        mPivotY = 0.0f;
    }

    public MyScaleAnimation(float fromX, float toX, float fromY, float toY, float pivotX, float pivotY)
    {
        mFromX = fromX;
        mToX = toX;
        mFromY = fromY;
        mToY = toY;

        mPivotXType = ABSOLUTE;
        mPivotYType = ABSOLUTE;
        mPivotXValue = pivotX;
        mPivotYValue = pivotY;
    }

    public MyScaleAnimation(float fromX, float toX, float fromY, float toY, int pivotXType, float pivotXValue, int pivotYType, float pivotYValue, boolean isControlView)
    {
        mFromX = fromX;
        mToX = toX;
        mFromY = fromY;
        mToY = toY;

        mPivotXValue = pivotXValue;
        mPivotXType = pivotXType;

        mPivotYValue = pivotYValue;
        mPivotYType = pivotYType;

        this.isControlView = isControlView;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t)
    {
        float sx = 1.0f;
        float sy = 1.0f;

        // An axis whose from and to are both 1 stays at 1; for example from 0.5 to 1 at time 0.4
        // gives 0.5 + 0.5 × 0.4 = 0.7.
        if (mFromX != 1.0f || mToX != 1.0f)
        {
            sx = mFromX + ((mToX - mFromX) * interpolatedTime);
        }

        if (mFromY != 1.0f || mToY != 1.0f)
        {
            sy = mFromY + ((mToY - mFromY) * interpolatedTime);
        }

        Matrix matrix = t.getMatrix();

        // A resolved pivot of exactly (0, 0) selects the plain scale; any other pivot, such as 0.5
        // relative to a 200-pixel width giving 100, selects the scale about the pivot.
        if (mPivotX == 0 && mPivotY == 0)
        {
            matrix.setScale(sx, sy);
            // The offset shrinks from the whole route to nothing: from 300 to 100 gives a shift of
            // 200 at time 0, 100 at 0.5 and 0 at 1.
            matrix.postTranslate((1 - interpolatedTime) * (mCenterFromX - mCenterToX), (1 - interpolatedTime) * (mCenterFromY - mCenterToY));
        }
        else
        {
            matrix.setScale(sx, sy, mPivotX, mPivotY);
            if (isControlView)
            {
                // True when both axes move the same way; since the distances are from minus to,
                // they are then both positive or both negative. A zero distance on either axis
                // falls to the else branch.
                if ((mCenterFromX > mCenterToX && mCenterFromY > mCenterToY) || (mCenterFromX < mCenterToX && mCenterFromY < mCenterToY))
                {
                    // A positive distance starts offset and ends at 0; a negative one, such as
                    // -50, starts at 0 and ends shifted by +50.
                    if (mCenterDistanceX > 0)
                        matrix.postTranslate((1 - interpolatedTime) * (mCenterDistanceX), (1 - interpolatedTime) * (mCenterDistanceY));
                    else
                        matrix.postTranslate(interpolatedTime * (-mCenterDistanceX), interpolatedTime * (-mCenterDistanceY));
                }
                else
                {
                    if (mCenterDistanceX < 0)
                        matrix.postTranslate((1 - interpolatedTime) * (mCenterDistanceX), (1 - interpolatedTime) * (mCenterDistanceY));
                    else
                        matrix.postTranslate(interpolatedTime * (-mCenterDistanceX), interpolatedTime * (-mCenterDistanceY));
                }
            }
            else
            {
                // Without isControlView, the offset always shrinks from the route distance at time
                // 0 to zero at time 1.
                matrix.postTranslate((1 - interpolatedTime) * (mCenterDistanceX), (1 - interpolatedTime) * (mCenterDistanceY));
            }

        }

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight)
    {
        super.initialize(width, height, parentWidth, parentHeight);
        // Animation.resolveSize returns the value itself for ABSOLUTE and scales it by the view or
        // parent size for the relative types.
        mPivotX = resolveSize(mPivotXType, mPivotXValue, width, parentWidth);
        mPivotY = resolveSize(mPivotYType, mPivotYValue, height, parentHeight);
        mCenterX = width / 2;
        mCenterY = height / 2;

    }

    public void setCenterRoute(float centerFromX, float centerToX, float centerFromY, float centerToY)
    {
        mCenterFromX = centerFromX;
        mCenterFromY = centerFromY;
        mCenterToX = centerToX;
        mCenterToY = centerToY;

        // Distances are from minus to, so they are positive when the centre moves toward smaller
        // coordinates.
        mCenterDistanceX = mCenterFromX - mCenterToX;
        mCenterDistanceY = mCenterFromY - mCenterToY;
    }

    int mCenterX;

    int mCenterY;
}
