/*
 * Despite the List in its name, holds one PicDetail, returned by getPicDetail.
 */
package com.qq.ac.android.bean.httpresponse;

import com.qq.ac.android.bean.PicDetail;

public class PicListDetailResponse extends ApiResponse {

	private static final long serialVersionUID = 1L;

	private PicDetail data;

	public PicDetail getPicDetail() {
		return data;
	}
}
