/*
 * Wraps a DynamicPageData from the data key; getData returns it, or null when the key is missing.
 */
package com.qq.ac.android.bean.httpresponse;

import com.qq.ac.android.bean.DynamicPageData;

public class DynamicPageResponse extends ApiResponse{
    private DynamicPageData data;

    public DynamicPageData getData() {
        return data;
    }
}
