/*
 * Gives an animator points along a cubic Bézier curve from start to end, shaped by two public
 * control points.
 */
package com.qq.ac.android.view;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class BezierEvaluator implements TypeEvaluator<PointF> {

    // 这两个点根据自己的需求而设置
    public PointF controlPoint1;
    /**
     * Both control points must be assigned before the animation runs, since evaluate reads them
     * with no null check.
     */
    public PointF controlPoint2;

    // 三阶贝塞尔曲线
    @Override
    public PointF evaluate(float t,  PointF startValue,  PointF endValue) {
        float t_1 = 1 - t;
        PointF point = new PointF();

        // The weights sum to 1: at t = 0.5 they are 0.125, 0.375, 0.375, 0.125.
        float c0 = t_1 * t_1 * t_1;
        float c1 = 3.0f * t_1 * t_1 * t;
        float c2 = 3.0f * t_1 * t * t;
        float c3 = t * t * t;

        point.x = startValue.x * c0 + controlPoint1.x * c1 + controlPoint2.x * c2 + endValue.x * c3;
        point.y = startValue.y * c0 + controlPoint1.y * c1 + controlPoint2.y * c2 + endValue.y * c3;
        return point;
    }
}
