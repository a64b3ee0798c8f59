/*
 * Builds a request that carries a poi id, a pack list string and a local version, each tagged with
 * its ApiField parameter name, with caching turned off in the constructor.
 */
package com.qq.ac.android.share;

import com.qq.ac.android.api.ApiField;
import com.qq.ac.android.api.ApiRequest;

public class PackReportRequest extends ApiRequest {

    private static final long serialVersionUID = 1L;

    @ApiField(paramName = "poi_id")
    String poi_id;

    @ApiField(paramName = "pack_list")
    String pack_list;

    @ApiField(paramName = "local_version")
    String local_version;
    
    public PackReportRequest(String poi_id, String pack_list, String local_version) {
        setNeedCache(false);
        this.poi_id = poi_id;
        this.pack_list = pack_list;
        this.local_version = local_version;
    }
}
