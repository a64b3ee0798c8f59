/*
 * Describes one playback option by level title, level label and size; the constructor sets only
 * those three, leaving url null and duration 0 until assigned.
 */
package com.qq.ac.android.bean.httpresponse;

public class SuperPlayerUrl {

    public String levelTitle;
    public String levelP;
    public long size;
    public String url;
    public int duration;

    public SuperPlayerUrl(String levelTitle, String levelP, long size) {
        this.levelTitle = levelTitle;
        this.levelP = levelP;
        this.size = size;
    }
}
