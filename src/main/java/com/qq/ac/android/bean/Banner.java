/*
 * Serializable data holder for one banner entry: thirteen string fields, each with a plain getter
 * and setter and no checks or conversion, so every value, including the ids, stays null until its
 * setter is called.
 */
package com.qq.ac.android.bean;

import java.io.Serializable;

public class Banner implements Serializable {
	
	/**
	 * Fixed stream id; Java serialization refuses a stored Banner whose id differs from this one,
	 * so changing it makes earlier serialized instances unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Every field is a String, so ids and types keep whatever text they were given, such as
	 * leading zeros, and nothing here parses or validates them.
	 */
	private String latest_update;

	private String show_url;
	
	private String show_id;
	
	private String show_title;

	private String topic_type;
	
	private String topic_id;
	
	private String comic_title;
	
	private String topic_url;
	
	private String show_type;
	
	private String gallery_title;

	private String book_id;

	private String animation_id;

	private String animation_title;

	public String getShow_id() {
		return show_id;
	}

	public void setShow_id(String show_id) {
		this.show_id = show_id;
	}

	public String getShow_url() {
		return show_url;
	}

	public void setShow_url(String show_url) {
		this.show_url = show_url;
	}

	public String getShow_title() {
		return show_title;
	}

	public void setShow_title(String show_title) {
		this.show_title = show_title;
	}

	public String getLatest_update() {
		return latest_update;
	}

	public void setLatest_update(String latest_update) {
		this.latest_update = latest_update;
	}

	public String getTopic_type() {
		return topic_type;
	}

	public void setTopic_type(String topic_type) {
		this.topic_type = topic_type;
	}

	public String getTopic_id() {
		return topic_id;
	}

	public void setTopic_id(String topic_id) {
		this.topic_id = topic_id;
	}

	public String getComic_title() {
		return comic_title;
	}

	public void setComic_title(String comic_title) {
		this.comic_title = comic_title;
	}

	public String getTopic_url() {
		return topic_url;
	}

	public void setTopic_url(String topic_url) {
		this.topic_url = topic_url;
	}

	public String getShow_type() {
		return show_type;
	}

	public void setShow_type(String show_type) {
		this.show_type = show_type;
	}

	public String getGallery_title() {
		return gallery_title;
	}

	public void setGallery_title(String gallery_title) {
		this.gallery_title = gallery_title;
	}

	public String getBook_id() {
		return book_id;
	}

	public void setBook_id(String book_id) {
		this.book_id = book_id;
	}

	/**
	 * Getters and setters for the two animation fields are interleaved rather than paired, but
	 * each still only reads or writes its own field.
	 */
	public String getAnimation_id() {
		return animation_id;
	}

	public String getAnimation_title() {
		return animation_title;
	}

	public void setAnimation_id(String animation_id) {
		this.animation_id = animation_id;
	}

	public void setAnimation_title(String animation_title) {
		this.animation_title = animation_title;
	}
}
