/*
 * Holds a comic's pictures grouped by chapter: one entry per chapter, each pairing a chapter id
 * with its picture list.
 */
package com.qq.ac.android.bean;

import java.io.Serializable;
import java.util.List;

public class ComicChapterPictureList implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<ChapterPictureList> chapters;

    /**
     * Returns the stored list itself, not a copy, or null if the field was never assigned.
     */
    public List<ChapterPictureList> getChapterPictureList() {
        return this.chapters;
    }

    public static class ChapterPictureList implements Serializable {
        private static final long serialVersionUID = 1L;
        private String chapter_id;
        private List<Picture> img_infos;

        public String getChapter_id() {
            return chapter_id;
        }

        public List<Picture> getImg_infos() {
            return img_infos;
        }
    }
}
