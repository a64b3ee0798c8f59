/*
 * Animates a 3D rotation of the target about its vertical axis through its centre, from one angle
 * to another at a decelerating pace.
 */
package com.qq.ac.android.view;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;

public class Rotate3dAnimation extends Animation {
    private final float fromDegrees;

    private final float toDegrees;

    private int centerX;

    private int centerY;

    private Camera camera;

    public Rotate3dAnimation(float fromDegrees, float toDegrees) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        camera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {

        // Linear interpolation on the already eased time: from 0 to 180 at time 0.5 gives 90
        // degrees.
        final float degrees = fromDegrees + ((toDegrees - fromDegrees) * interpolatedTime);

        final Matrix matrix = t.getMatrix();

        camera.save();
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        // Translating by minus the centre before and plus the centre after makes the camera
        // rotation pivot on the view's centre instead of its top-left corner.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
        camera.restore();
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        centerX = width / 2;
        centerY = height / 2;
        // Set during initialize, so it replaces any interpolator given before the animation
        // starts.
        setInterpolator(new DecelerateInterpolator());
    }
}
