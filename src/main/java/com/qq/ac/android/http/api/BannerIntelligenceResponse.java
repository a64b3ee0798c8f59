/*
 * Paged response holding a single BannerIntelligence object as its payload, returned as is by
 * getData.
 */
package com.qq.ac.android.http.api;

import com.qq.ac.android.bean.BannerIntelligence;

/**
 * Bannner智能推漫Response
 */

public class BannerIntelligenceResponse extends BasePageApiResponse {

	private static final long serialVersionUID = 1L;

	private BannerIntelligence data;

	public BannerIntelligence getData() {
		return data;
	}
}
