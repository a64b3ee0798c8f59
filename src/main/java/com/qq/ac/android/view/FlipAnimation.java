/*
 * Turns a view about its vertical centre line by rotating a Camera around the Y axis and
 * projecting that rotation into the animation's matrix. Each frame sweeps from fromDegrees toward
 * toDegrees at a decelerating pace.
 */
package com.qq.ac.android.view;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;

public class FlipAnimation extends Animation {
    private final float fromDegrees;
    private final float toDegrees;
    private int pivotX;
    private int pivotY;
    private Camera camera;

    public FlipAnimation(float fromDegrees, float toDegrees) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        camera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Linear in the interpolated time. Example: from 0 to 90 at time 0.5 gives 45 degrees.
        float degrees = fromDegrees
                + (toDegrees - fromDegrees) * interpolatedTime;
        final Matrix matrix = t.getMatrix();
        camera.save();
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        // Shifting the pivot to the origin before the rotation and back after it makes the view
        // turn about its centre instead of its left edge.
        matrix.preTranslate(-pivotX, -pivotY);
        matrix.postTranslate(pivotX, pivotY);
        camera.restore();
    }

    @Override
    public void initialize(int width, int height, int parentWidth,
                           int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // The pivot comes from the animated view's own size, so it is 0,0 until initialize runs.
        pivotX = width / 2;
        pivotY = height / 2;
        setInterpolator(new DecelerateInterpolator());
    }
}
