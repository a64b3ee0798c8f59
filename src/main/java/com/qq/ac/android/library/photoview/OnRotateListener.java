/*
 * Callback receiving a rotation angle and its pivot point (centerX, centerY).
 */
package com.qq.ac.android.library.photoview;

public interface OnRotateListener {
    void onRotate(float angle, float centerX, float centerY);
}
