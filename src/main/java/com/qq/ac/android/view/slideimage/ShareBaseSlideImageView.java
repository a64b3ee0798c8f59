/*
 * Tracks a list of comic image descriptors and the total vertical extent they occupy when each
 * image is scaled to the screen width. Every entry contributes a fixed divider plus either its
 * scaled height or a default height. setList and appendListAtTop replace the list and recompute
 * bottom. appendListAtBottom adds to the current list in place and recomputes bottom. top is only
 * ever reset to 0, so bottom alone holds the list's total height.
 */
package com.qq.ac.android.view.slideimage;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.qq.ac.android.library.manager.DeviceManager;

import java.util.List;

public class ShareBaseSlideImageView extends View {
    private int top;
    private int bottom;
    private List<ShareComicImageInfo> list;
    private int defaultImageHeight;
    private static final int DIVIDER_HEIGHT = 10;

    public ShareBaseSlideImageView(Context context) {
        super(context);
    }

    public ShareBaseSlideImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The field is private and only assigned here, so this always returns 1000 once first called;
     * it stands in for images whose height is not yet known.
     */
    protected int getDefaultImageHeight() {
        if (defaultImageHeight == 0) {
            defaultImageHeight = 1000;
        }
        return defaultImageHeight;
    }

    public void initialize() {
        top = 0;
        bottom = 0;
    }

    /**
     * A null list leaves bottom at 0 instead of failing, unlike the append methods.
     */
    public void setList(List<ShareComicImageInfo> list) {
        this.list = list;
        top = 0;
        bottom = 0;
        if (list != null) {
            bottom = getListImageHeight(list);
        }
    }

    public int getListTop() {
        return top;
    }

    public int getListBottom() {
        return bottom;
    }

    public List<ShareComicImageInfo> getList() {
        return list;
    }

    /**
     * Keeps the aspect ratio while fitting the screen width, e.g. screen 1080 and image 720x1440
     * give 1080*1440/720 = 2160. Integer division truncates, and width must be non-zero or the
     * division throws ArithmeticException.
     */
    public int getScaledHeight(int width, int height) {
        int dstWidth = getScreenWidth();
        int dstHeight = dstWidth * height / width;
        return dstHeight;
    }

    public void appendListAtTop(List<ShareComicImageInfo> data) {
        list = data;
        bottom = getListImageHeight(list);
        Log.i("Comic", "bottom: " + bottom);
    }

    /**
     * The list must already be set, and it is the same object passed to setList or
     * appendListAtTop, so the caller's list grows too.
     */
    public void appendListAtBottom(List<ShareComicImageInfo> data) {
        list.addAll(data);
        bottom = getListImageHeight(list);
    }

    /**
     * Example on a 1080-wide screen: entries 720x1440 and one with height 0 give 10+2160 + 10+1000
     * = 3180. An empty list gives 0.
     */
    protected int getListImageHeight(final List<ShareComicImageInfo> list) {
        int height = 0;
        for (ShareComicImageInfo info : list) {
            height += DIVIDER_HEIGHT;
            if (info.height > 0) {
                int scaledHeight = getScaledHeight(info.width, info.height);
                height += scaledHeight;
            } else {
                height += getDefaultImageHeight();
            }
        }
        return height;
    }

    /**
     * Requires a non-null list; used after entry sizes change to refresh the total.
     */
    protected void updateBottom() {
        bottom = getListImageHeight(list);
    }

    protected int getScreenWidth() {
        return DeviceManager.getInstance().getScreenWidth();
    }
}
