/*
 * Paged response that holds a list of DarenPrprInfoBean entries and, unlike its siblings here,
 * also has a setter.
 */
package com.qq.ac.android.bean.httpresponse;

import com.qq.ac.android.bean.DarenPrprInfoBean;

import java.util.List;

public class DarenPrprListResponse extends BasePageApiResponse {
	
	private static final long serialVersionUID = 1L;

	private List<DarenPrprInfoBean> data;

	public List<DarenPrprInfoBean> getData() {
		return data;
	}

	/**
	 * Replaces the stored reference, so the caller's list is kept rather than copied.
	 */
	public void setData(List<DarenPrprInfoBean> data) {
		this.data = data;
	}
}
