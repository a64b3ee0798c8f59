/*
 * Plain holder of five values with getters and setters. It does not implement Serializable.
 */
package com.qq.ac.android.api.data;

public class PayBook {
	private long uin;
	private String comic_id;
	private int count;
	private long pay_time;
	/**
	 * A String rather than a boolean, so no boolean conversion happens here. uin and pay_time are
	 * longs and count is an int.
	 */
	private String is_auto_buy;
	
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
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public long getPay_time() {
		return pay_time;
	}
	public void setPay_time(long pay_time) {
		this.pay_time = pay_time;
	}
	public String getIs_auto_buy() {
		return is_auto_buy;
	}
	public void setIs_auto_buy(String is_auto_buy) {
		this.is_auto_buy = is_auto_buy;
	}

}
