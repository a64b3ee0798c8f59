/*
 * Serializable holder pairing two ComicClass entries and two ComicRank entries as left and right
 * slots, with an integer type. Each field is read and written only through its own plain getter
 * and setter, and nothing in the class ties the slots to each other or to the type.
 */
package com.qq.ac.android.bean;

import java.io.Serializable;

public class ComicClassifyData implements Serializable {
    private static final long serialVersionUID = 1L;
    private ComicClass class_left;
    private ComicClass class_right;
    private ComicRank rank_left;
    private ComicRank rank_right;
    /**
     * Starts at 0 until setType is called.
     */
    private int type = 0;

    public ComicClass getClass_left() {
        return class_left;
    }

    public ComicClass getClass_right() {
        return class_right;
    }

    public ComicRank getRank_left() {
        return rank_left;
    }

    public ComicRank getRank_right() {
        return rank_right;
    }

    public int getType() {
        return type;
    }

    public void setClass_left(ComicClass class_left) {
        this.class_left = class_left;
    }

    public void setClass_right(ComicClass class_right) {
        this.class_right = class_right;
    }

    public void setRank_left(ComicRank rank_left) {
        this.rank_left = rank_left;
    }

    public void setRank_right(ComicRank rank_right) {
        this.rank_right = rank_right;
    }

    public void setType(int type) {
        this.type = type;
    }


}
