/*
 * Serializable record of one video episode: its vid, sort string from seq_no, progress and season.
 */
package com.qq.ac.android.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Animation implements Serializable {
	private static final long serialVersionUID = 1L;

	public String vid;
	@SerializedName("seq_no")
	public String seqNo;// Animation sort
	public int progress;
	public int season;
}
