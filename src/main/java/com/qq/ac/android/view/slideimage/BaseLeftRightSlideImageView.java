/*
 * Lays out comic images as a horizontal strip in which each image takes the same width (screen
 * width minus a 10-pixel divider) plus one divider. The strip's span therefore equals the item
 * count times the screen width. setList resets the span to start at zero; appending at either end
 * recalculates only the right edge.
 */
package com.qq.ac.android.view.slideimage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.qq.ac.android.library.manager.DeviceManager;

import java.util.List;

public class BaseLeftRightSlideImageView extends View {
    private static final int DIVIDER_WIDTH = 10;
    private int defaultImageWidth;

    public BaseLeftRightSlideImageView(Context context) {
        super(context);
    }

    public BaseLeftRightSlideImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected int getDefaultImageWidth() {
        if(defaultImageWidth == 0) {
            // Computed once on first use; for example, a 1080-pixel screen gives 1070.
            defaultImageWidth = DeviceManager.getInstance().getScreenWidth() - DIVIDER_WIDTH;
        }
        return defaultImageWidth;
    }

    public void initialize() {
        left = 0;
        right = 0;
    }

    public void setList(List<ComicImageInfo> list) {
        this.list = list;
        left = 0;
        right = 0;
        if(list != null) {
            // Each item adds 10 + 1070, so three items on a 1080 screen give 3240.
            right = getListImageWidth(list);
        }
    }

    private int left;
    private int right;

    public int getListLeft() {
        return left;
    }

    public int getListRight() {
        return right;
    }

    public List<ComicImageInfo> getList() {
        return list;
    }

    private List<ComicImageInfo> list;

    public int getScaledHeight(int width, int height) {
        int dstWidth = getScreenWidth();
        // Keeps the aspect ratio at screen width: a 500×800 image on a 1080 screen gives 1728. A
        // zero width throws.
        int dstHeight = dstWidth * height / width;
        return dstHeight;
    }

    public void appendListAtLeft(List<ComicImageInfo> data) {
        // Requires setList to have stored a non-null list, which is changed in place.
        list.addAll(0, data);
        right = getListImageWidth(list);
    }

    public void appendListAtRight(List<ComicImageInfo> data) {
        list.addAll(data);
        right = getListImageWidth(list);
    }

    protected int getListImageWidth(List<ComicImageInfo> list) {
        int width = 0;
        for(ComicImageInfo info : list) {
            width += DIVIDER_WIDTH;
            width += getDefaultImageWidth();
        }
        return width;
    }

    protected void updateRight() {
        right = getListImageWidth(list);
    }

    protected int getScreenWidth() {
        return DeviceManager.getInstance().getScreenWidth();
    }
}
