/*
 * Holds one poi record as Serializable String properties, each with a matching getter and setter;
 * it has no logic, so values come back exactly as they were set.
 */
package com.qq.ac.android.share;

import java.io.Serializable;

public class PoiInfo implements Serializable {

    /**
     * Pinning serialVersionUID to 1 stops Java from computing it from the class shape, so field
     * changes alone do not break reading earlier serialized instances.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String ip;
    private String uin;
    private String audit;
    private String title;
    /**
     * Counts and times here are strings too, so numeric use requires parsing and handling values
     * that do not parse.
     */
    private String pgv_count;
    private String pack_count;
    private String create_time;
    private String heart_beat_time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getUin() {
        return uin;
    }

    public void setUin(String uin) {
        this.uin = uin;
    }

    public String getAudit() {
        return audit;
    }

    public void setAudit(String audit) {
        this.audit = audit;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPgv_count() {
        return pgv_count;
    }

    public void setPgv_count(String pgv_count) {
        this.pgv_count = pgv_count;
    }

    public String getPack_count() {
        return pack_count;
    }

    public void setPack_count(String pack_count) {
        this.pack_count = pack_count;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getHeart_beat_time() {
        return heart_beat_time;
    }

    public void setHeart_beat_time(String heart_beat_time) {
        this.heart_beat_time = heart_beat_time;
    }

}
