/*
 * Paged response that wraps a single PurchaseInfo, returned by getPurchaseInfo.
 */
package com.qq.ac.android.bean.httpresponse;

import com.qq.ac.android.bean.PurchaseInfo;

public class PurchaseInfoResponse extends BasePageApiResponse {

	private static final long serialVersionUID = 1L;

	private PurchaseInfo data;

	public PurchaseInfo getPurchaseInfo() {
		return data;
	}
}
