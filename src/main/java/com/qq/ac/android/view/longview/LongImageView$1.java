/*
 * Runnable holding a target view and an image size; all three fields must be set before run, which
 * passes them on unchecked.
 */
package com.qq.ac.android.view.longview;

/**
 * 对目标view调用applyAspectRatio
 */
public class LongImageView$1 implements Runnable {
    public int imageWidth;

    public int imageHeight;

    public LongImageView targetView;

    @Override
    public void run() {
        LongImageView.applyAspectRatio(targetView, imageWidth, imageHeight);
    }
}
