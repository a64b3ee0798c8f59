/*
 * Base class for paged requests. It adds the page and listcnt parameters, uses 15 per page by
 * default, and turns caching off for any page other than 1. Two requests count as duplicates only
 * if their pages also match.
 */
package com.qq.ac.android.http.api;

import com.qq.ac.android.http.request.Request;

public abstract class BasePageApiRequest extends ApiRequest {

    private static final long serialVersionUID = 1L;

    protected static final int DEFAULT_PAGE_SIZE = 15;

    @ApiField(paramName = "page")
    int page;

    @ApiField(paramName = "listcnt")
    int pageSize;

    public BasePageApiRequest(int page) {
        this(page, DEFAULT_PAGE_SIZE);
    }

    public BasePageApiRequest(int page, int pageSize) {
        this.page = page;
        this.pageSize = pageSize;
        if (page != 1) {
            setNeedCache(false);
        }
    }
    public int getPageSize()
    {
        return pageSize;
    }

    @Override
    public boolean isDuplicated(Request other) {
    	// The && stops evaluation early, so the cast runs only when the parent check has already
    	// returned true.
    	return super.isDuplicated(other)
    			&& page == ((BasePageApiRequest) other).page;
    }

}
