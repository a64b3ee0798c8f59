package com.qq.ac.android.bean;

import com.android.volley.a_2;

import java.io.Serializable;

public class DownloadResponseEntry implements Serializable {
	
	private static final long serialVersionUID = 1L;
	/**
	 * Kept and returned as the same array passed in, so changes by any holder are seen by all.
	 */
	private byte[] data;
	private a_2.a_3 entry;

	public DownloadResponseEntry(byte[] data, a_2.a_3 entry) {
		this.data = data;
		this.entry = entry;
	}

	public byte[] getData() {
		return data;
	}
	
	public a_2.a_3 getEntry() {
		return entry;
	}
}
