/*
 * Bookmark record that extends ComicBook with the bookmarked chapter, image, book name, add time
 * and an offline flag, each reached through a getter and setter pair.
 */
package com.qq.ac.android.api.data;

import java.io.Serializable;

/**
 * equals and hashCode come from ComicBook and compare the inherited comic_id, not bk_book_id, so
 * two bookmarks whose comic_id is unset are never equal even when bk_book_id matches.
 */
public class ComicBookmark extends ComicBook implements Serializable{

    public int getBk_id() {
        return bk_id;
    }

    public void setBk_id(int bk_id) {
        this.bk_id = bk_id;
    }

    public long getBk_add_time() {
        return bk_add_time;
    }

    public void setBk_add_time(long bk_add_time) {
        this.bk_add_time = bk_add_time;
    }

    public String getBk_chapter_name() {
        return bk_chapter_name;
    }

    public void setBk_chapter_name(String bk_chapter_name) {
        this.bk_chapter_name = bk_chapter_name;
    }

    public String getBk_chapter_id() {
        return bk_chapter_id;
    }

    public void setBk_chapter_id(String bk_chapter_id) {
        this.bk_chapter_id = bk_chapter_id;
    }

    public String getBk_image_id() {
        return bk_image_id;
    }

    public void setBk_image_id(String bk_image_id) {
        this.bk_image_id = bk_image_id;
    }

    public String getBk_book_id() {
        return bk_book_id;
    }

    public void setBk_book_id(String bk_book_id) {
        this.bk_book_id = bk_book_id;
    }

    public String getBk_book_name() {
        return bk_book_name;
    }

    public void setBk_book_name(String bk_book_name) {
        this.bk_book_name = bk_book_name;
    }

    public boolean isOffline() {
        return isOffline;
    }

    /**
     * The parameter shadows the field, so the this. prefix is what writes it.
     */
    public void setOffline(boolean isOffline) {
        this.isOffline = isOffline;
    }

    /**
     * 漫画书签id
     */
    private int bk_id;

    /**
     * 漫画id
     */
    private String bk_book_id;

    /**
     * 章节id
     */
    private String bk_chapter_id;

    /**
     * 图片id
     */

    private String bk_image_id;

    /**
     * 章节名
     */
    private String bk_chapter_name;

    /**
     * 漫画名
     */
    private String bk_book_name;

    /**
     * 书签添加时间
     */

    private long bk_add_time;

    /**
     * 是否离线
     */
    private boolean isOffline;

    private static final long serialVersionUID = 1L;


}
