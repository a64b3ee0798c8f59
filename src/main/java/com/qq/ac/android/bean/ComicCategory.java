/*
 * Pairs a category id with its title; both are set only in the constructor, and no setter changes
 * them afterwards.
 */
package com.qq.ac.android.bean;

import java.io.Serializable;

public class ComicCategory implements Serializable {

    private static final long serialVersionUID = 1L;
    private String category_id;
    private String title;

    public ComicCategory(String categoryId, String title) {
        this.category_id = categoryId;
        this.title = title;
    }

    public String getCategoryId() {
        return category_id;
    }

    public String getTitle() {
        return title;
    }
}
