/*
 * Serializable holder that pairs downloaded bytes with their Volley Cache.Entry; both are set once
 * in the constructor and only read afterwards.
 */
package com.qq.ac.android.bean;

import com.android.volley.Cache;

import java.io.Serializable;

public class DownloadResponseEntry implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private byte[] data;
	private Cache.Entry entry;

	public DownloadResponseEntry(byte[] data, Cache.Entry entry) {
		this.data = data;
		this.entry = entry;
	}

	public byte[] getData() {
		return data;
	}
	
	public Cache.Entry getEntry() {
		return entry;
	}
}
