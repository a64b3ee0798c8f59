/*
 * Plain holder of a long uin, a comic_id and a start value, not Serializable. start is kept as a
 * String with no parsing.
 */
package com.qq.ac.android.api.data;

public class RentBook {
	private long uin;
	private String comic_id;
	private String start;
	
	public long getUin() {
		return uin;
	}
	public void setUin(long uin) {
		this.uin = uin;
	}
	public String getComic_id() {
		return comic_id;
	}
	public void setComic_id(String comic_id) {
		this.comic_id = comic_id;
	}
	public String getStart() {
		return start;
	}
	public void setStart(String start) {
		this.start = start;
	}

}
