package com.qq.ac.android.api.data;

/**
 * One row of the user_behavior table (UserBehaviorDao): the kind of action (0 favourite,
 * 1 download, 2 read), the comic and when it happened.
 */
public class UserBehavior {
	private int type;
	private String comic_id;
	private int timestamp;

	public void setType(int type) {
		this.type = type;
	}
	public String getComic_id() {
		return comic_id;
	}
	public void setComic_id(String comic_id) {
		this.comic_id = comic_id;
	}
	public int getTimestamp() {
		return timestamp;
	}
	public void setTimestamp(int timestamp) {
		this.timestamp = timestamp;
	}
}
