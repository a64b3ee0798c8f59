/*
 * Request carrying a timestamp, set up for interval caching: cache type 1, a cache key from a
 * string resource, and the server expiry property name that ApiCacheManager looks up.
 */
package com.qq.ac.android.http.api;

import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;

public class ComicUpdateTimecListRequest extends ApiRequest {

    private static final long serialVersionUID = 1;

    @ApiField(paramName = "timestamp")
    private long timestamp;

    public ComicUpdateTimecListRequest(long timestamp) {
        setCacheType(1);
        this.timestamp = timestamp;
        setCustomExpiredType(ComicApplication.getInstance().getString(R.string.comicupdatetimeCache));
        setServerExpiredType("comicupdatetime_flag");
    }
}
