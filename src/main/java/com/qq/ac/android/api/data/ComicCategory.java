/*
 * Category id and title pair, set only by the constructor and read through two getters; with no
 * setters, the values stay as first given.
 */
package com.qq.ac.android.api.data;

import java.io.Serializable;

public class ComicCategory implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * id
     */
    private String category_id;

    /**
     * title
     */
    private String title;

    public ComicCategory(String category_id, String title) {
        this.category_id = category_id;
        this.title = title;
    }

    public String getCategoryId() {
        return category_id;
    }

    public String getTitle() {
        return title;
    }

}
