/*
 * Paged response that carries one BannerDetail in its public data field.
 */
package com.qq.ac.android.bean.httpresponse;

import com.qq.ac.android.bean.BannerDetail;

public class BigCoverResponse extends BasePageApiResponse {

	private static final long serialVersionUID = 1L;

	public BannerDetail data;
}
