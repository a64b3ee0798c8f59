/*
 * Serializable record of one comic update: comic id and title, chapter number and id, and update
 * time; only the time has a setter.
 */
package com.qq.ac.android.bean;

import java.io.Serializable;

public class ComicUpdate implements Serializable {
    private static final long serialVersionUID = 1L;

    private String comic_id;// 漫画标示

    private String comic_title;// 漫画标题

    private int seq_no;// 更新到第几话

    private String chapter_id;// 章节标示

    private String update_time;// 更新时间


    public String getComicId() {
        return comic_id;
    }

    /**
     * Returns seq_no, the number of the chapter the comic has been updated to, not a count of
     * separate updates.
     */
    public int getUpdateCount() {
        return seq_no;
    }

    public String getComicTitle() {
        return comic_title;
    }

    public String getChapterId() {
        return chapter_id;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }
}
