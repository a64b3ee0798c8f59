/*
 * Sends a meta report call with the four strings as named API parameters. Caching is turned off,
 * and meta_list is sent as a single string built by the caller.
 */
package com.qq.ac.android.share;

import com.qq.ac.android.api.ApiField;
import com.qq.ac.android.api.ApiRequest;

public class MetaReportRequest extends ApiRequest {
	private static final long serialVersionUID = 1L;
	@ApiField(paramName = "poi_id")
	String poi_id;
	@ApiField(paramName = "pack_id")
	String pack_id;
	@ApiField(paramName = "meta_list")
	String meta_list;
	@ApiField(paramName = "local_version")
	String local_version;

	public MetaReportRequest(String poi_id, String pack_id, String meta_list,
			String local_version) {  
		setNeedCache(false);
		this.poi_id = poi_id;
		this.pack_id = pack_id;
		this.meta_list = meta_list;
		this.local_version = local_version;

	}

}
