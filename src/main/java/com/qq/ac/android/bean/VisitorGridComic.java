/*
 * Serializable row model for a visitor grid: a title, a count string, a type code and up to four
 * SimpleComic slots. Type holds TYPE_TEXT, TYPE_COMIC or TYPE_COMIC_VTL as callers set it; the
 * class itself does not tie the type to which comic fields are filled.
 */
package com.qq.ac.android.bean;

import java.io.Serializable;

public class VisitorGridComic implements Serializable {
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_COMIC = 1;
    public static final int TYPE_COMIC_VTL = 2;
    private static final long SERIAL_VERSION_U_I_D = 1L;
    /**
     * count is kept as a String, so it is shown as given rather than formatted.
     */
    private String count;
    private String title;
    private int type;
    /**
     * Three numbered slots and a separate comicVtl slot; any of them may be null, since no
     * constructor sets them.
     */
    private SimpleComic comic1;
    private SimpleComic comic2;
    private SimpleComic comic3;
    private SimpleComic comicVtl;

    public SimpleComic getComic1() {
        return comic1;
    }

    public SimpleComic getComic2() {
        return comic2;
    }

    public SimpleComic getComic3() {
        return comic3;
    }

    public SimpleComic getComicVtl() {
        return comicVtl;
    }

    public String getCount() {
        return count;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setComic1(SimpleComic comic1) {
        this.comic1 = comic1;
    }

    public void setComic2(SimpleComic comic2) {
        this.comic2 = comic2;
    }

    public void setComic3(SimpleComic comic3) {
        this.comic3 = comic3;
    }

    public void setComicVtl(SimpleComic comicVtl) {
        this.comicVtl = comicVtl;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

}
