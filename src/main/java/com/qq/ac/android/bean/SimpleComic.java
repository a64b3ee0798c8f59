/*
 * Compact comic summary filled by Gson, holding an id, title, cover url, chapter count and strip
 * flag, all read through getters only.
 */
package com.qq.ac.android.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SimpleComic implements Serializable {
    private static final long serialVersionUID = 1L;
    @SerializedName("comic_id")
    private String comicId;

    private String title;
    @SerializedName("cover_url")
    private String coverUrl;

    public int getChapterCount() {
        return chapterCount;
    }

    @SerializedName("chapter_count")
    private int chapterCount;
    @SerializedName("is_strip")
    private int isStrip;

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getId() {
        return comicId;
    }

    public int getIsStrip() {
        return isStrip;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Counts as a strip only when isStrip is exactly 2; getIsStrip returns the raw value, so 0 or
     * 1 both mean not strip here.
     */
    public boolean isStrip() {
        return isStrip == 2;
    }
}
