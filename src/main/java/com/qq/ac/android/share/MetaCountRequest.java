/*
 * Sends a meta count call with the four strings as named API parameters. Caching is turned off, so
 * each call reaches the server.
 */
package com.qq.ac.android.share;

import com.qq.ac.android.api.ApiField;
import com.qq.ac.android.api.ApiRequest;

public class MetaCountRequest extends ApiRequest {

	private static final long serialVersionUID = 1L;
	@ApiField(paramName = "poi_id")
	String poi_id;
	@ApiField(paramName = "meta_id")
	String meta_id;
	@ApiField(paramName = "pack_id")
	String pack_id;
	@ApiField(paramName = "local_version")
	String local_version;

	public MetaCountRequest(String poi_id, String meta_id, String pack_id,
			String local_version) {
		setNeedCache(false);
		this.poi_id = poi_id;
		this.meta_id = meta_id;
		this.pack_id = pack_id;
		this.local_version = local_version;

	}

}
