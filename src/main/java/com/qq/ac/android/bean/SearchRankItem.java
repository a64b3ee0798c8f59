/*
 * Holds one search ranking entry with a comic id, a title and a numeric flag read through isIs_up.
 */
package com.qq.ac.android.bean;

public class SearchRankItem {
    String comic_id;
    String title;
    int is_up;

    public String getComic_id() {
        return comic_id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isIs_up() {
        // Only the stored value 2 yields true, so 0, 1 or any other number reads as false.
        return is_up == 2;
    }
}
