/*
 * Paged response whose data list holds the returned MetaInfo records; the getter returns the field
 * as stored.
 */
package com.qq.ac.android.share;

import com.qq.ac.android.api.BasePageApiResponse;

import java.util.List;

public class MetaResponse extends BasePageApiResponse {
	private static final long serialVersionUID = 1L;
	private List<MetaInfo> data;

	public List<MetaInfo> getData() {
		return data;
	}

}
