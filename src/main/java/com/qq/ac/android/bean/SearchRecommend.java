package com.qq.ac.android.bean;

import java.io.Serializable;

/**
 * A comic that the search page recommends: its title and id.
 */
public class SearchRecommend implements Serializable {
    private static final long serialVersionUID = 1L;
    private String title;
    private String comic_id;

    public String getTitle() {
        return title;
    }

    public String getComic_id() {
        return comic_id;
    }
}
