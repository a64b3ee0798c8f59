package com.qq.ac.android.readengine.widget.page;

import android.graphics.Bitmap;

/**
 * One rendered page as the page animations hold it: the picture and the place of its text in the
 * chapter.
 */
public class PageBitmap {
    public PageID pageId;

    public Bitmap bitmap;

    public int startOffset;

    public int endOffset;

    public boolean hasImage;

    public int pageIndex;

    public boolean isLastPage;

    public float textX;

    public float textY;

    public float scale;
}
