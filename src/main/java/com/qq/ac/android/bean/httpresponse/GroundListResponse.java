/*
 * Extends BasePageApiResponse with one private GroundDetail, readable only through getGroundLists.
 */
package com.qq.ac.android.bean.httpresponse;

import com.qq.ac.android.bean.GroundDetail;

public class GroundListResponse extends BasePageApiResponse {

	private static final long serialVersionUID = 1L;

	private GroundDetail data;

	/**
	 * Returns the single GroundDetail object despite the plural name.
	 */
	public GroundDetail getGroundLists() {
		return data;
	}
}
