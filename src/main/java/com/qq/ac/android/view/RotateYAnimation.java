/*
 * Turns a view around its vertical axis from one angle to another. initialize records the view's
 * centre and sets a decelerating interpolator, and applyTransformation builds each frame's matrix
 * from a Camera rotated to the interpolated angle.
 */
package com.qq.ac.android.view;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;

public class RotateYAnimation extends Animation {
    public final float fromDegrees;
    public final float toDegrees;

    public Camera camera;
    public int pivotX;
    public int pivotY;

    public RotateYAnimation(float fromDegrees, float toDegrees) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;

        camera = new Camera();
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        // Linear mix of the two angles. For 0 to 90 at interpolatedTime 0.5 this gives 45 degrees.
        final float degrees = fromDegrees + ((toDegrees - fromDegrees) * interpolatedTime);

        final Matrix matrix = t.getMatrix();

        camera.save();
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        // Moving the centre to the origin before the rotation and back after it makes the turn
        // happen around the view's centre instead of its top-left corner.
        matrix.preTranslate(-pivotX, -pivotY);
        matrix.postTranslate(pivotX, pivotY);
        camera.restore();

    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // Set here because the view's size is only known when the animation is initialised. A 200
        // by 100 view pivots at 100, 50.
        pivotX = width / 2;
        pivotY = height / 2;

        setInterpolator(new DecelerateInterpolator());
    }
}
