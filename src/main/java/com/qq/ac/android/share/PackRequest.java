/*
 * Builds a paged request for one poi id, passing page and list count to the base class and filling
 * local_version from DeviceManager's version name when constructed.
 */
package com.qq.ac.android.share;

import com.qq.ac.android.api.ApiField;
import com.qq.ac.android.api.BasePageApiRequest;
import com.qq.ac.android.library.manager.DeviceManager;

public class PackRequest extends BasePageApiRequest {

    private static final long serialVersionUID = 1L;

    @ApiField(paramName = "poi_id")
    String poi_id;

    @ApiField(paramName = "local_version")
    String local_version;

    public PackRequest(int page, int listcnt, String poi_id) {
        super(page, listcnt);
        this.poi_id = poi_id;
        this.local_version = DeviceManager.getInstance().getVersionName();
    }
}
