/*
 * Wraps one HomepageDetailV2 payload, returned unchanged and possibly null by getHomepageDetail.
 */
package com.qq.ac.android.http.api;

import com.qq.ac.android.bean.HomepageDetailV2;

public class HomepageDetailV2Response extends ApiResponse {

	private static final long serialVersionUID = 1L;

	private HomepageDetailV2 data;

	public HomepageDetailV2 getHomepageDetail() {
		return data;
	}
}
