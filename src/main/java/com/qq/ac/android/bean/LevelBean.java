/*
 * Describes one band of ten levels and its perks, computed from a band number seq. The constructor
 * stores seq and calls builder. builder derives the level range from seq, then uses the band's
 * first level to set the gift count, the perk text list and a title image.
 */
package com.qq.ac.android.bean;

import com.google.gson.annotations.SerializedName;
import com.qq.ac.android.DrawableRes2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LevelBean implements Serializable {

    @SerializedName("level_from")
    public int levelFrom;

    @SerializedName("level_to")
    public int levelTo;

    @SerializedName("monopoly_list")
    public List<String> monopolyList;

    @SerializedName("img_rid")
    public int imgRid;

    @SerializedName("present_yd_count")
    public int presentYdCount;

    public int seq;

    public LevelBean(int seq) {
        this.seq = seq;
        builder();
    }

    public LevelBean builder() {
        // A seq of zero or below is treated as band 1, so levelFrom is never below 1.
        if (seq <= 0) {
            seq = 1;
        }
        // Band n spans (n-1)*10+1 through that value plus 9. For example, seq 3 gives levels 21 to
        // 30 and seq 1 gives 1 to 10.
        levelFrom = (seq - 1) * 10 + 1;
        levelTo = levelFrom + 9;
        // A new list is created on each call, so calling builder again replaces the perks rather
        // than appending to them.
        monopolyList = new ArrayList<>();
        // Only bands starting at 1, 11, 21, 31 and 41 have perks. seq 6 and above fall to default,
        // which leaves the list empty, the count at 0 and the image of the first band.
        switch (levelFrom) {
            case 31:
                presentYdCount = 500;
                monopolyList.add("专属尊贵图标");
                monopolyList.add("自定小尾巴(LV35以上)");
                imgRid = DrawableRes2.privilege_title_31_40;
                break;
            case 41:
                presentYdCount = 0;
                monopolyList.add("专属尊贵图标");
                monopolyList.add("自定话题样式(LV45以上)");
                imgRid = DrawableRes2.privilege_title_41_50;
                break;
            case 21:
                presentYdCount = 300;
                monopolyList.add("专属尊贵图标");
                imgRid = DrawableRes2.privilege_title_21_30;
                break;
            case 11:
                presentYdCount = 200;
                monopolyList.add("专属尊贵图标");
                imgRid = DrawableRes2.privilege_title_11_20;
                break;
            case 1:
                presentYdCount = 100;
                monopolyList.add("专属尊贵图标");
                monopolyList.add("彩色弹幕");
                monopolyList.add("发图特权(LV5以上)");
                imgRid = DrawableRes2.privilege_title_1_10;
                break;
            default:
                presentYdCount = 0;
                imgRid = DrawableRes2.privilege_title_1_10;
                break;
        }
        return this;
    }

    public List<String> getMonopolyList() {
        return monopolyList;
    }
}
