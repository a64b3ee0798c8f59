/*
 * Serializable update record. Only update_time has a setter, so the other four fields keep null or
 * 0 unless deserialization fills them.
 */
package com.qq.ac.android.api.data;

import java.io.Serializable;

public class ComicUpdateInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String comic_id;
	private int seq_no;
	private String comic_title;
	private String chapter_id;
	private String update_time;

	public String getComicId() {
		return comic_id;
	}

	/**
	 * Returns seq_no under another name; no count is computed here.
	 */
	public int getUpdateCount() {
		return seq_no;
	}

	public String getComicTitle() {
		return comic_title;
	}

	public String getChapterId() {
		return chapter_id;
	}
	
	public String getUpdate_time(){
		return update_time;
	}
	
	public void setUpdate_time(String update_time){
		this.update_time = update_time;
	}

}
