/*
 * Classification entry with one id, URL and title, unlike ComicClass, which keeps two slots of URL
 * and comic data; all three fields are strings, null until set, and are read and written through
 * plain getters and setters.
 */
package com.qq.ac.android.api.data;

import java.io.Serializable;

public class ComicClassV2 implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 分类id
     */
    private String classify_id;

    /**
     * url
     */
    private String classify_url;

    /**
     * 描述
     */
    private String classify_title;

    public String getClassify_id() {
        return classify_id;
    }

    public void setClassify_id(String classify_id) {
        this.classify_id = classify_id;
    }

    public String getClassify_url() {
        return classify_url;
    }

    public void setClassify_url(String classify_url) {
        this.classify_url = classify_url;
    }

    public String getClassify_title() {
        return classify_title;
    }

    public void setClassify_title(String classify_title) {
        this.classify_title = classify_title;
    }

}
