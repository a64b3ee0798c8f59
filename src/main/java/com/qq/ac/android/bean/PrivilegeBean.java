/*
 * Describes one privilege tier spanning ten user levels. The constructor stores a sequence number
 * and calls builder, which derives the level band, reward count, function label and title drawable
 * from that number. The claim state and prize id are set separately through their setters.
 */
package com.qq.ac.android.bean;

import com.qq.ac.android.R;

import java.io.Serializable;

public class PrivilegeBean implements Serializable{
    int level_from;
    int level_to;
    int present_yd_count;
    String privilege_function;
    int img_rid;
    int seq;

    /**
     * 1-已领取
     * 0-未领取
     * 2-未达到领取条件
     */
    int state = 2;
    int prize_id;

    public PrivilegeBean(int seq) {
        // Set before builder runs so that the default branch, which never sets a label, leaves an
        // empty string rather than null.
        this.privilege_function = "";
        this.seq = seq;
        builder();
    }

    public PrivilegeBean builder() {
        // A sequence below 1 is treated as 1, so every bean maps to a band starting at level 1 or
        // higher.
        this.seq = this.seq > 0 ? this.seq : 1;
        // Each sequence covers ten levels: seq 3 gives level_from 21 and level_to 30.
        this.level_from = (this.seq - 1) * 10 + 1;
        setLevel_to(this.level_from + 9);
        // Only the bands starting at 1, 11, 21, 31 and 41 have fixed rewards. Seq 6 or higher
        // reaches the default branch, which sets a count of 0, reuses the 1–10 image and keeps
        // whatever label is already set.
        switch (this.level_from) {
            case 1:
                setPresent_yd_count(100);
                setPrivilege_function("彩色弹幕");
                setImg_rid(R.drawable.privilege_title_1_10);
                break;
            case 11:
                setPresent_yd_count(200);
                setPrivilege_function("补签功能(LV15以上)");
                setImg_rid(R.drawable.privilege_title_11_20);
                break;
            case 21:
                setPresent_yd_count(300);
                setPrivilege_function("发图特权(LV20以上)");
                setImg_rid(R.drawable.privilege_title_21_30);
                break;
            case 31:
                setPresent_yd_count(500);
                setPrivilege_function("自定小尾巴(LV35以上)");
                setImg_rid(R.drawable.privilege_title_31_40);
                break;
            case 41:
                setPresent_yd_count(0);
                setPrivilege_function("自定话题样式(LV45以上)");
                setImg_rid(R.drawable.privilege_title_41_50);
                break;
            default:
                setPresent_yd_count(0);
                setImg_rid(R.drawable.privilege_title_1_10);
                break;
        }
        return this;
    }

    public int getLevel_from() {
        return level_from;
    }

    /**
     * Changes only the lower bound; level_to and the derived reward fields are not recomputed.
     */
    public void setLevel_from(int level_from) {
        this.level_from = level_from;
    }

    public int getLevel_to() {
        return level_to;
    }

    public void setLevel_to(int level_to) {
        this.level_to = level_to;
    }

    public int getPresent_yd_count() {
        return present_yd_count;
    }

    public void setPresent_yd_count(int present_yd_count) {
        this.present_yd_count = present_yd_count;
    }

    public String getPrivilege_function() {
        return privilege_function;
    }

    public void setPrivilege_function(String privilege_function) {
        this.privilege_function = privilege_function;
    }

    public int getImg_rid() {
        return img_rid;
    }

    public void setImg_rid(int img_rid) {
        this.img_rid = img_rid;
    }

    public int getSeq() {
        return seq;
    }

    /**
     * Does not rebuild the derived fields; call builder afterwards to refresh the level band,
     * count, label and image.
     */
    public void setSeq(int seq) {
        this.seq = seq;
    }

    public int getPrize_id() {
        return prize_id;
    }

    public void setPrize_id(int prize_id) {
        this.prize_id = prize_id;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
