/*
 * Response carrying one entry point's url, picture, title and entrance type.
 */
package com.qq.ac.android.bean;

import com.google.gson.annotations.SerializedName;
import com.qq.ac.android.bean.httpresponse.BaseResponse;

public class Suspension extends BaseResponse {

	/**
	 * NEWER_EVENT and SIGN_EVENT are static but not final, so any code can reassign them.
	 */
	public static int NEWER_EVENT = 1;
	public static int SIGN_EVENT = 2;

	public Data data;

	public void setData(Data data) {
		this.data = data;
	}

	public static class Data {
		public String url;
		public String pic;
		public String title;
		@SerializedName("entrance_type")
		public int entranceType;// 1:NEWER_EVENT 2:SIGN_EVENT

	}
}
