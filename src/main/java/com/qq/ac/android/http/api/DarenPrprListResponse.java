/*
 * Paged list of DarenPrprInfoBean entries, which callers can also replace after creation through
 * setData.
 */
package com.qq.ac.android.http.api;

import com.qq.ac.android.bean.DarenPrprInfoBean;

import java.util.List;

public class DarenPrprListResponse extends BasePageApiResponse {

	private static final long serialVersionUID = 1L;

	private List<DarenPrprInfoBean> data;

	public List<DarenPrprInfoBean> getData() {
		return data;
	}

	public void setData(List<DarenPrprInfoBean> data) {
		this.data = data;
	}
}
