/*
 * Serializable holder of nine String fields, each with a getter and setter that copy the value
 * unchanged and check nothing.
 */
package com.qq.ac.android.api.data;

import java.io.Serializable;

public class DiscoveryComicBook implements Serializable{
	private static final long serialVersionUID = 1L;
	private String poi_id;
	private String poi_title;
	private String ip;
	private String pack_id;
	private String pack_title;
	/**
	 * Raw text; no date parsing happens here.
	 */
	private String update_time;
	/**
	 * last_seqno, update_flag and pgv_count are Strings, unlike the int seq_no in ComicUpdateInfo.
	 * Callers needing numbers or flags must parse them and handle null or malformed text.
	 */
	private String last_seqno;
	private String update_flag;
	private String pgv_count;
	
	public String getPoi_id() {
		return poi_id;
	}
	public void setPoi_id(String poi_id) {
		this.poi_id = poi_id;
	}
	public String getPoi_title() {
		return poi_title;
	}
	public void setPoi_title(String poi_title) {
		this.poi_title = poi_title;
	}
	public String getIp() {
		return ip;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	public String getPack_id() {
		return pack_id;
	}
	public void setPack_id(String pack_id) {
		this.pack_id = pack_id;
	}
	public String getPack_title() {
		return pack_title;
	}
	public void setPack_title(String pack_title) {
		this.pack_title = pack_title;
	}
	public String getUpdate_time() {
		return update_time;
	}
	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}
	public String getLast_seqno() {
		return last_seqno;
	}
	public void setLast_seqno(String last_seqno) {
		this.last_seqno = last_seqno;
	}
	public String getUpdate_flag() {
		return update_flag;
	}
	public void setUpdate_flag(String update_flag) {
		this.update_flag = update_flag;
	}
	public String getPgv_count() {
		return pgv_count;
	}
	public void setPgv_count(String pgv_count) {
		this.pgv_count = pgv_count;
	}
	
	

}
