/*
 * Describes one comic classification by id, title and URL, filled from the classify_* JSON keys or
 * through its setters.
 */
package com.qq.ac.android.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ComicClass implements Serializable{

    /**
     * The fixed serialVersionUID keeps Java-serialized instances readable while the field layout
     * stays compatible.
     */
    private static final long serialVersionUID = 1L;
    @SerializedName("classify_id")
    private int classifyId;

    @SerializedName("classify_title")
    private String classifyTitle;

    @SerializedName("classify_url")
    private String classifyUrl;

    public int getClassifyId() {
        return classifyId;
    }

    public String getClassifyTitle() {
        return classifyTitle;
    }

    public String getClassifyUrl() {
        return classifyUrl;
    }

    public void setClassifyId(int classifyId) {
        this.classifyId = classifyId;
    }

    public void setClassifyTitle(String classifyTitle) {
        this.classifyTitle = classifyTitle;
    }

    public void setClassifyUrl(String classifyUrl) {
        this.classifyUrl = classifyUrl;
    }

}
