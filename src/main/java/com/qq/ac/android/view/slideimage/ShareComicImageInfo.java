/*
 * Identifies one image by detail id and index. Width and height stay 0 until measured, which
 * callers treat as unknown size.
 */
package com.qq.ac.android.view.slideimage;

import com.qq.ac.android.share.LocalDownDetailId;

public class ShareComicImageInfo {

    public ShareComicImageInfo(LocalDownDetailId detailId, int index) {
        this.detailId = detailId;
        this.index = index;
    }

    public int index;
    public LocalDownDetailId detailId;
    public int width = 0;
    public int height = 0;
}
