/*
 * Serializable record for one meta item as returned by the server, with a plain getter and setter
 * for each field. Every field is kept as a String, including size, count, sequence number and
 * creation time, so callers must parse any numeric value themselves. Field names keep their
 * snake-case form. Nothing is validated, and a field that was never set returns null.
 */
package com.qq.ac.android.share;

import java.io.Serializable;

public class MetaInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String poi_id;
	private String meta_id;
	private String title;
	private String md5;
	private String seq_no;
	private String meta_size;
	private String uin;
	private String pgv_count;
	private String create_time;

	public String getPoi_id() {
		return poi_id;
	}

	public void setPoi_id(String poi_id) {
		this.poi_id = poi_id;
	}

	public String getMeta_id() {
		return meta_id;
	}

	public void setMeta_id(String meta_id) {
		this.meta_id = meta_id;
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

	public String getMeta_size() {
		return meta_size;
	}

	public void setMeta_size(String meta_size) {
		this.meta_size = meta_size;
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
