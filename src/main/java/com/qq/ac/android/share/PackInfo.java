/*
 * Holds one pack record as plain String properties, each with a getter and setter, and is
 * Serializable so instances can go through Java serialization; PackResponse carries a list of
 * these as its data.
 */
package com.qq.ac.android.share;

import java.io.Serializable;

public class PackInfo implements Serializable {

    /**
     * A fixed serialVersionUID stops Java serialization from deriving one from the class shape, so
     * adding or removing members does not by itself make earlier serialized instances fail to
     * load.
     */
    private static final long serialVersionUID = 1L;

    private String poi_id;
    private String pack_id;
    private String pack_type;
    private String title;
    private String md5;
    private String seq_no;
    /**
     * Sizes, counts and times are all kept as String, so any arithmetic or comparison on them
     * needs parsing first, and that parse can fail on a malformed value.
     */
    private String pack_size;
    private String meta_count;
    private String uin;
    private String pgv_count;
    private String create_time;

    public String getPoi_id() {
        return poi_id;
    }

    public void setPoi_id(String poi_id) {
        this.poi_id = poi_id;
    }

    public String getPack_id() {
        return pack_id;
    }

    public void setPack_id(String pack_id) {
        this.pack_id = pack_id;
    }

    public String getPack_type() {
        return pack_type;
    }

    public void setPack_type(String pack_type) {
        this.pack_type = pack_type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getSeq_no() {
        return seq_no;
    }

    public void setSeq_no(String seq_no) {
        this.seq_no = seq_no;
    }

    public String getPack_size() {
        return pack_size;
    }

    public void setPack_size(String pack_size) {
        this.pack_size = pack_size;
    }

    public String getMeta_count() {
        return meta_count;
    }

    public void setMeta_count(String meta_count) {
        this.meta_count = meta_count;
    }

    public String getUin() {
        return uin;
    }

    public void setUin(String uin) {
        this.uin = uin;
    }

    public String getPgv_count() {
        return pgv_count;
    }

    public void setPgv_count(String pgv_count) {
        this.pgv_count = pgv_count;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

}
