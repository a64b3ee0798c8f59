/*
 * Holds a ComicInfoBean payload that can be read through getData or replaced through setData.
 */
package com.qq.ac.android.http.api;

import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.bean.ComicInfoBean;

/**
 * 漫画信息Response
 */

public class ComicInfoResponse extends ApiResponse {

	private static final long serialVersionUID = 1L;

	private ComicInfoBean data;
	
	public ComicInfoResponse() {
		super();		
	}

	public ComicInfoBean getData() {
		return data;
	}

	/**
	 * Calls data.getComic directly, so data must be set first, or this throws
	 * NullPointerException.
	 */
	public Comic getComic() {
		return data.getComic();
	}

	public void setData(ComicInfoBean data) {
		this.data = data;
	}
	
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

}
