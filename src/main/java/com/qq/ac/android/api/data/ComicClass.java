/*
 * Plain classification entry holding an id, a name, two slots of URL, comic title and comic id,
 * and string fields for showing and type. There is no constructor, so every field stays null until
 * its setter runs, and each getter returns the stored value unchanged.
 */
package com.qq.ac.android.api.data;

import java.io.Serializable;

public class ComicClass implements Serializable {

    private static final long serialVersionUID = 1L;

    private String classify_id;

    private String name;

    /**
     * The two slots, suffixed 1 and 2, each have a URL, comic title and comic id; each field is
     * set on its own, so nothing keeps a slot's values in step.
     */
    private String classify_url1;
    private String classify_url2;

    private String comic_title1;
    private String comic_title2;
    private String comic_id1;
    private String comic_id2;

    /**
     * is_show is a String, not a boolean, so it holds whatever text was stored.
     */
    private String is_show;

    private String class_type;

    public String getClassify_id() {
        return classify_id;
    }

    public void setClassify_id(String classify_id) {
        this.classify_id = classify_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getClassify_url1() {
        return classify_url1;
    }

    public void setClassify_url1(String classify_url1) {
        this.classify_url1 = classify_url1;
    }

    public String getClassify_url2() {
        return classify_url2;
    }

    public void setClassify_url2(String classify_url2) {
        this.classify_url2 = classify_url2;
    }

    public String getComic_title1() {
        return comic_title1;
    }

    public void setComic_title1(String comic_title1) {
        this.comic_title1 = comic_title1;
    }

    public String getComic_title2() {
        return comic_title2;
    }

    public void setComic_title2(String comic_title2) {
        this.comic_title2 = comic_title2;
    }

    public String getComic_id1() {
        return comic_id1;
    }

    public void setComic_id1(String comic_id1) {
        this.comic_id1 = comic_id1;
    }

    public String getComic_id2() {
        return comic_id2;
    }

    public void setComic_id2(String comic_id2) {
        this.comic_id2 = comic_id2;
    }

    public String getIs_show() {
        return is_show;
    }

    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }

    public String getClass_type() {
        return class_type;
    }

    public void setClass_type(String class_type) {
        this.class_type = class_type;
    }

}
