/*
 * Builds a request carrying a poi id and a caller-supplied local version under their ApiField
 * parameter names, with caching switched off in the constructor.
 */
package com.qq.ac.android.share;

import com.qq.ac.android.api.ApiField;
import com.qq.ac.android.api.ApiRequest;

public class PoiCountRequest extends ApiRequest {

    private static final long serialVersionUID = 1L;

    @ApiField(paramName = "poi_id")
    String poi_id;

    @ApiField(paramName = "local_version")
    String local_version;
    
    public PoiCountRequest(String poi_id, String local_version) {
        setNeedCache(false);
        this.poi_id = poi_id;
        this.local_version = local_version;
    }
}
