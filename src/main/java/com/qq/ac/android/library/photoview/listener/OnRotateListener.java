package com.qq.ac.android.library.photoview.listener;

/**
 * 旋转手势的监听。
 */
public interface OnRotateListener {

    /**
     * 旋转
     * @param deltaAngle 角度变化量
     * @param x rotate pivot x
     * @param y rotate pivot y
     */
    void onRotate(float deltaAngle, float x, float y);
}
