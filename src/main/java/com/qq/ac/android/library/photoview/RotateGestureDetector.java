/*
 * Turns two-finger movement into rotation steps. When a pointer goes down or up with exactly two
 * pointers present, it records the slope of the line through them as a baseline. On each move with
 * more than one pointer, it converts the old and new slopes to degrees with atan. It passes the
 * difference and the midpoint of the first two pointers to the listener, then makes the new slope
 * the baseline.
 */
package com.qq.ac.android.library.photoview;

import android.view.MotionEvent;

import com.qq.ac.android.library.photoview.listener.OnRotateListener;

/**
 * 用于检测旋转手势动作
 */
public class RotateGestureDetector {
    public float previousAngle; // 上一个角度
    public float currentAngle; // 当前角度

    public OnRotateListener listener;

    public float firstX;
    public float firstY;
    public float secondX;
    public float secondY;
    /**
     * 构造函数
     * @param listener 旋转监听
     */
    public RotateGestureDetector(OnRotateListener listener) {
        this.listener = listener;
    }

    /**
     * 计算两指连线的斜率
     * @param event MotionEvent
     * @return 两指连线的斜率
     */
    public final float computeAngle(MotionEvent event){
        float curAngle = 0f;

        firstX = event.getX(0);
        firstY = event.getY(0);
        secondX = event.getX(1);
        secondY = event.getY(1);

        // A vertical line divides by zero and gives an infinite slope, which atan maps to ±90
        // degrees; two coincident points give NaN.
        curAngle = (secondY - firstY) / (secondX - firstX);

        return curAngle;
    }

    public void onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                if (event.getPointerCount() > 1) { // 确保是双指
                    currentAngle = computeAngle(event);
                    double currentRadian = Math.atan(currentAngle);
                    double prevRadian = Math.atan(previousAngle);

                    double raidan = Math.toDegrees(currentRadian) - Math.toDegrees(prevRadian);
                    // atan gives angles between -90 and 90, so a line passing through vertical
                    // jumps by nearly 180 degrees, e.g. 89 to -89 gives -178 and is dropped; NaN
                    // also fails this test. The baseline below updates either way.
                    if (Math.abs(raidan) <= 120) { // 超过120度视为异常操作
                        listener.onRotate((float) raidan, (secondX + firstX)/2f, (secondY + firstY)/2f);

                    }
                    previousAngle = currentAngle;
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) { // 确保是双指
                    // 双指按下或抬起时记录角度
                    previousAngle = computeAngle(event);
                }
                break;
        }
    }
}
