/*
 * Parcelable thumbnail description: image urls, on-screen bounds, page index, offsets and size,
 * passable between components.
 */
package com.qq.ac.android.view.preimageview.enitity;

import android.graphics.Rect;
import android.os.Parcelable;

public interface IThumbViewInfo extends Parcelable {
    String getUrl();

    String getLargeUrl();
    Rect getBounds();

    int getPageIndex(); //pageIndex
    int getOffsetX();
    int getOffsetY();
    int getHeight();
    int getWidth();
}
