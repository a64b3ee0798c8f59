/*
 * Holds a snapshot of an image view's display state: four rectangles, a pivot point, a base scale
 * and a scale type.
 */
package com.qq.ac.android.library.photoview;

import android.graphics.PointF;
import android.graphics.RectF;
import android.widget.ImageView;

/**
 * 图片显示状态信息
 */
public class Info {

    public RectF displayRect = new RectF(); // 显示区域
    public RectF baseRect = new RectF(); // 基础区域
    public RectF matrixRect = new RectF(); // 变换矩阵区域
    public RectF viewRect = new RectF(); // 视图区域
    public float baseScale;
    public ImageView.ScaleType scaleType;
    public PointF pivot = new PointF(); // 对焦点

    /**
     * Copies each rectangle and the pivot into this object's own preallocated instances with set,
     * so later edits to the caller's objects do not change this snapshot.
     */
    public Info(RectF displayRect, RectF baseRect, RectF matrixRect, RectF viewRect, PointF pivot, float scale, float baseScale, ImageView.ScaleType scaleType) {
        this.displayRect.set(displayRect);
        this.baseRect.set(baseRect);
        this.matrixRect.set(matrixRect);
        this.scaleType = scaleType;
        this.baseScale = baseScale;
        this.viewRect.set(viewRect);
        this.pivot.set(pivot);
    }

}
