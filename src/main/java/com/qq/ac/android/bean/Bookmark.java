/*
 * Serializable reading bookmark that holds comic and chapter ids, a chapter title, a creation time
 * and a picture index behind plain getters and setters.
 */
package com.qq.ac.android.bean;

import java.io.Serializable;

/**
 * 阅读书签信息
 */
public class Bookmark implements Serializable {
    /**
     * Fixed at 1, so stored bookmarks still load after compatible field changes, and an
     * incompatible change needs a new value.
     */
    private static final long serialVersionUID = 1L;
    private String comicId;
    private String chapterId;
    private String chapterTitle;
    private long createTime;
    /**
     * The picture index is kept as a String, not a number, so callers must parse it before doing
     * any arithmetic.
     */
    private String pictureIndex;

    public String getChapterId() {
        return chapterId;
    }

    public String getChapterTitle() {
        return chapterTitle;
    }

    public String getComicId() {
        return comicId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getPictureIndex() {
        return pictureIndex;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public void setChapterTitle(String chapterTitle) {
        this.chapterTitle = chapterTitle;
    }

    public void setComicId(String comicId) {
        this.comicId = comicId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setPictureIndex(String pictureIndex) {
        this.pictureIndex = pictureIndex;
    }
}
