/*
 * An image view whose height is resized so the image keeps its aspect ratio at the view's current
 * width. applyAspectRatio is a static entry point that calls adjustHeight.
 */
package com.qq.ac.android.view.longview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class LongImageView extends UpdateImageView {

    public LongImageView(Context context) {
        super(context);
    }

    public LongImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LongImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 根据宽度适应图片高度
     *
     * @param view
     * @param imageWidth
     * @param imageHeight
     */
    public static void applyAspectRatio(LongImageView view,
                                        int imageWidth, int imageHeight) {
        view.adjustHeight(imageWidth, imageHeight);
    }

    public final void adjustHeight(int imageWidth, int imageHeight) {
        final int width = getWidth();
        ViewGroup.LayoutParams params = getLayoutParams();
        // Float math avoids int overflow and early truncation: a width of 1080 with a 720x2000
        // image gives 2000*1080/720 = 3000. The width is 0 before layout, so the height would be
        // 0.
        params.height = (int) (1.0f * imageHeight * width / imageWidth);
        setLayoutParams(params);
    }

}
