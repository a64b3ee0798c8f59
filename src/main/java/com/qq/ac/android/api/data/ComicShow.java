/*
 * Serializable holder of nine String fields about a show, its topic and a gallery. Each has a
 * plain getter and setter that store the value unchanged. Nothing is validated or parsed, so any
 * field may be null.
 */
package com.qq.ac.android.api.data;

import java.io.Serializable;

public class ComicShow implements Serializable{
	/**
	 * Kept at 1 so serialized instances stay readable as long as the fields remain compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String show_id;
	private String show_url;
	private String show_title;
	/**
	 * Stored as raw text. This class does no date or number conversion, so callers must parse it
	 * themselves.
	 */
	private String latest_update;
	private String topic_type;
	private String topic_url;
	/**
	 * show_type and topic_type are free strings rather than enums, so unknown values pass through
	 * unchanged.
	 */
	private String show_type;
	private String gallery_title;
	private String gallery_id;
	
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
	public String getGallery_id() {
		return gallery_id;
	}

	public void setGallery_id(String gallery_id) {
		this.gallery_id = gallery_id;
	}
}
