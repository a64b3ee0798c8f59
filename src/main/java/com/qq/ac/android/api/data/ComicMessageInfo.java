/*
 * Serializable record for one message: a type code, an id, three text fields, an attached
 * ComicBook, two indexes, and a classify id and title. Getters and setters copy values without
 * checks.
 */
package com.qq.ac.android.api.data;

import java.io.Serializable;

public class ComicMessageInfo implements Serializable {
	/**
	 * Kept at 1 so stored instances can still be read while the field set stays compatible.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Five distinct codes, 1 through 5. Nothing in this class checks msg_type against them, so any
	 * int can be stored.
	 */
	public static interface Type {
		public static final int NEW_COMIC = 1;
		public static final int NEW_EVENT = 2;
		public static final int COMIC_CLASS = 3;
		public static final int DEFAULT_PAGE = 4;
		public static final int MY_PAGE = 5;
	}
	
	private int msg_type;
	private int msg_id;
	private String msg_title;
	private String msg_smart;
	private String msg_content;
	private ComicBook comic_detail;
	private int abstract_index;
	private int detail_index;
	private String classify_id;
	private String classify_title;
	
	public int getMsg_type() {
		return msg_type;
	}
	public void setMsg_type(int msg_type) {
		this.msg_type = msg_type;
	}
	/**
	 * msg_id, comic_detail, classify_id and classify_title have getters but no setters, so this
	 * class never assigns them. They stay 0 or null unless field-level deserialization fills them.
	 */
	public int getMsg_id() {
		return msg_id;
	}
	public String getMsg_title() {
		return msg_title;
	}
	public void setMsg_title(String msg_title) {
		this.msg_title = msg_title;
	}
	public void setMsg_smart(String msg_smart){
		this.msg_smart = msg_smart;
	}
	public String getMsg_smart(){
		return msg_smart;
	}
	public String getMsg_content() {
		return msg_content;
	}
	public void setMsg_content(String msg_content) {
		this.msg_content = msg_content;
	}
	public ComicBook getComic_detail() {
		return comic_detail;
	}
	public int getAbstract_index() {
		return abstract_index;
	}
	public void setAbstract_index(int abstract_index) {
		this.abstract_index = abstract_index;
	}
	public int getDetail_index() {
		return detail_index;
	}
	public void setDetail_index(int detail_index) {
		this.detail_index = detail_index;
	}
	public String getClassify_id(){
		return classify_id;
	}
	public String getClassify_title(){
		return classify_title;
	}
}
