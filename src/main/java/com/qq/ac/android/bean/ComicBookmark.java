/*
 * Adds bookmark data to a comic: the bookmark record id, the time it was added, the chapter, image
 * and book it points to, and an offline flag. It changes no behaviour it inherits from ComicBook.
 */
package com.qq.ac.android.bean;

import java.io.Serializable;

/**
 * Inherits equals and hashCode from ComicBook, so bookmarks compare by comic_id only, never by
 * bk_id or bk_book_id; two bookmarks on different chapters of the same comic are equal.
 */
public class ComicBookmark extends ComicBook implements Serializable {

    private static final long serialVersionUID = 1L;
    // 书签记录ID
    private int bk_id;
    //添加到书签的时间戳
    private long bk_add_time;
    //书签章节名称
    private String bk_chapter_name;
    //书签章节id
    private String bk_chapter_id;
    //书签图片id
    private String bk_image_id;
    //当前话是否是离线包
    private boolean isOffline;
    //书签所属漫画的id
    private String bk_book_id;
    //书签所属漫画名称
    private String bk_book_name;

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

    /**
     * Uses the isOffline/setOffline pair, while ReadHistory names its setter setIsOffline.
     */
    public boolean isOffline() {
        return isOffline;
    }

    public void setOffline(boolean isOffline) {
        this.isOffline = isOffline;
    }
}
