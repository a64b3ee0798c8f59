/*
 * Holds one laid-out page as Gson maps it from snake_case JSON: start and end positions, page
 * height, an image-page flag and its lines.
 */
package com.qq.ac.android.readengine.widget.page;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NovelPage {
    @SerializedName("start_position")
    public int startPosition;
    @SerializedName("end_position")
    public int endPosition;
    @SerializedName("page_height")
    public float pageHeight;
    @SerializedName("is_image_page")
    public boolean isImagePage;

    public List<PageLine> lines;
}
