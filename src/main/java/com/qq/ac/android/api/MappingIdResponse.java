/*
 * Response whose MappingId list getMappingId returns directly, or null when unset.
 */
package com.qq.ac.android.api;

import com.qq.ac.android.api.data.MappingId;

import java.util.List;

public class MappingIdResponse extends ApiResponse {

	private static final long serialVersionUID = 1L;
	private List<MappingId> data;

	public List<MappingId> getMappingId() {
		return data;
	}

}
