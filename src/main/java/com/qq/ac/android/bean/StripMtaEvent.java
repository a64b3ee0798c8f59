/*
 * Serializable event record naming a day, a comic id, an item title and a sex type, built through
 * one of three constructors that fill fewer fields in turn.
 */
package com.qq.ac.android.bean;

import java.io.Serializable;

public class StripMtaEvent implements Serializable {
    public String day;  //哪一天
    public String cid;
    public String cTitle; // 每一条的标题
    public int sex_type;

    public StripMtaEvent(String day, String cid, String cTitle, int sex_type) {
        this.day = day;
        this.cid = cid;
        this.cTitle = cTitle;
        this.sex_type = sex_type;
    }

    public String getCid() {
        return cid;
    }

    public String getDay() {
        return day;
    }

    public int getSexType() {
        return sex_type;
    }

    public String getcTitle() {
        return cTitle;
    }

    /**
     * Leaves sex_type at its default of 0.
     */
    public StripMtaEvent(String day, String cid, String cTitle) {
        this.day = day;
        this.cid = cid;
        this.cTitle = cTitle;
    }

    /**
     * Leaves cTitle null and sex_type 0.
     */
    public StripMtaEvent(String day, String cid) {
        this.day = day;
        this.cid = cid;
    }

}
