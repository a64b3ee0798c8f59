/*
 * Carries a topic id, uploaded picture string, title and good count as a Serializable value
 * object, with setters storing arguments as given and getters returning them unchanged.
 */
package com.qq.ac.android.bean;

import java.io.Serializable;

public class DarenPrprInfoBean implements Serializable {
    /**
     * A fixed serial version lets serialized instances be read back while the class stays
     * compatible.
     */
    private static final long serialVersionUID = 1L;
    private String topic_id;
    private String upload_picture;
    private String title;
    private int good_count;

    public String getTopic_id() {
        return topic_id;
    }

    public String getUpload_picture() {
        return upload_picture;
    }

    public String getTitle() {
        return title;
    }

    public int getGood_count() {
        return good_count;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

    public void setUpload_picture(String upload_picture) {
        this.upload_picture = upload_picture;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setGood_count(int good_count) {
        this.good_count = good_count;
    }
}
