/*
 * Holds one carousel entry, read and written through plain getters and setters that do no checks
 * or conversion. Every field is a String, so coded values such as topic_type and show_type must be
 * compared as text, for example "1" rather than the int 1. Whether an entry leads to a comic
 * (book_id) or to a web address (topic_url) depends on topic_type.
 */
package com.qq.ac.android.bean;

import java.io.Serializable;

public class ComicShow implements Serializable {

    private static final long serialVersionUID = 1L;
    private String show_id;//编号
    private String show_url;//轮播图
    private String show_title;//标题
    private String latest_update;// 最新更新
    private String topic_type;//话题其他标识0表示漫画，1表示网址
    private String topic_url;//话题url
    private String show_type;//对应原生分类id,如果显示类型为”网址“，则为空,9表示会员中心
    private String gallery_title;//专题名
    /**
     * Kept as a String, while HomepageDetail's items hold comic_id as an int, so moving ids
     * between the two needs a conversion.
     */
    private String book_id;//漫画id

    public String getShow_id() {
        return show_id;
    }

    public void setShow_id(String show_id) {
        this.show_id = show_id;
    }

    public String getShow_url() {
        return show_url;
    }

    public void setShow_url(String show_url) {
        this.show_url = show_url;
    }

    public String getShow_title() {
        return show_title;
    }

    public void setShow_title(String show_title) {
        this.show_title = show_title;
    }

    public String getLatest_update() {
        return latest_update;
    }

    public void setLatest_update(String latest_update) {
        this.latest_update = latest_update;
    }

    public String getTopic_type() {
        return topic_type;
    }

    public void setTopic_type(String topic_type) {
        this.topic_type = topic_type;
    }

    public String getTopic_url() {
        return topic_url;
    }

    public void setTopic_url(String topic_url) {
        this.topic_url = topic_url;
    }

    public String getShow_type() {
        return show_type;
    }

    public void setShow_type(String show_type) {
        this.show_type = show_type;
    }

    public String getGallery_title() {
        return gallery_title;
    }

    public void setGallery_title(String gallery_title) {
        this.gallery_title = gallery_title;
    }

    public String getBook_id() {
        return book_id;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }


}
