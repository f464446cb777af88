package com.belvilio.effect.view;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class Rotate3dAnimation extends Animation {
    private final float mFromDegrees;
    private final float mToDegrees;
    private final float mCenterX;
    private final float mCenterY;
    private final float mDepthZ;
    private final boolean mReverse;
    private Camera mCamera;

    /**
     * Defaults to the Y axis; only the first optional argument is read.
     */
    private boolean rotateY = true;

    /**
     * Creates a new 3D rotation on the Y axis, or on the X axis if requested.
     * The rotation is defined by its
     * start angle and its end angle. Both angles are in degrees. The rotation
     * is performed around a center point on the 2D space, defined by a pair of
     * X and Y coordinates, called centerX and centerY. When the animation
     * starts, a translation on the Z axis (depth) is performed. The length of
     * the translation can be specified, as well as whether the translation
     * should be reversed in time.
     *
     * @param fromDegrees    the start angle of the 3D rotation
     * @param toDegrees      the end angle of the 3D rotation
     * @param centerX        the X center of the 3D rotation
     * @param centerY        the Y center of the 3D rotation
     * @param depthZ         the length of the translation on the Z axis
     * @param reverse        true if the translation should be reversed, false otherwise
     * @param rotateYAroundY optional; false rotates around the X axis instead of the Y axis
     */
    public Rotate3dAnimation(float fromDegrees, float toDegrees,
                             float centerX, float centerY, float depthZ, boolean reverse, boolean... rotateYAroundY) {
        mFromDegrees = fromDegrees;
        mToDegrees = toDegrees;
        mCenterX = centerX;
        mCenterY = centerY;
        mDepthZ = depthZ;
        mReverse = reverse;

        if (rotateYAroundY != null && rotateYAroundY.length > 0) {
            rotateY = rotateYAroundY[0];
        }
    }


    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // applyTransformation uses this Camera, so it depends on initialize having run.
        mCamera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        final float fromDegrees = mFromDegrees;
        // Linear in interpolated time: from 90 to 0 at t = 0.25 gives 67.5.
        float degrees = fromDegrees + ((mToDegrees - fromDegrees) * interpolatedTime);

        final float centerX = mCenterX;
        final float centerY = mCenterY;
        final Camera camera = mCamera;

        final Matrix matrix = t.getMatrix();

        // save/restore keeps each frame's translate and rotate from adding up on the shared
        // camera.
        camera.save();
        // When reversed, the depth grows from 0 to depthZ (moving away); otherwise it shrinks from
        // depthZ to 0. With 310 at t = 0.5 both give 155.
        if (mReverse) {
            camera.translate(0, 0, mDepthZ * interpolatedTime);
        } else {
            camera.translate(0, 0, mDepthZ * (1.0f - interpolatedTime));
        }
        if (rotateY) {
            camera.rotateY(degrees);
        } else {
            camera.rotateX(degrees);
        }
        camera.getMatrix(matrix);
        camera.restore();


        // Shifting by the centre before and back after makes (centerX, centerY) the pivot instead
        // of the top-left corner.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
