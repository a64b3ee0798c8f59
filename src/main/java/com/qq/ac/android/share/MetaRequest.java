/*
 * Paged request for meta items, where page number and size go to the base class. Unlike the other
 * requests, local_version is not passed in but is taken from the device's version name at
 * construction.
 */
package com.qq.ac.android.share;

import com.qq.ac.android.api.ApiField;
import com.qq.ac.android.api.BasePageApiRequest;
import com.qq.ac.android.library.manager.DeviceManager;

public class MetaRequest extends BasePageApiRequest{

	private static final long serialVersionUID = 1L;
	@ApiField(paramName="poi_id")
	String poi_id;
	@ApiField(paramName="pack_id")
    String pack_id;
	@ApiField(paramName="local_version")
    String local_version;
    
	public MetaRequest(int currentpage, int pagesize, String poi_id, String pack_id) {
		super(currentpage, pagesize);
		this.poi_id = poi_id;
		this.pack_id = pack_id;
		this.local_version = DeviceManager.getInstance().getVersionName();
	}
	
}
