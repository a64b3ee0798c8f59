/*
 * A Gson-mapped page of laid-out content: start and end positions, page height, an image-page flag
 * and the items on it.
 */
package app.dalmeria;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Title: NovelPage
 */
public class NovelPage {

    @SerializedName("start_position")
    public int startPosition;

    @SerializedName("end_position")
    public int endPosition;

    @SerializedName("page_height")
    public float pageHeight;

    @SerializedName("is_image_page")
    public boolean isImagePage;

    public List<NovelPageItem> items;
}
