/*
 * Paged response that exposes its data field, a list of PackInfo, through getData.
 */
package com.qq.ac.android.share;

import com.qq.ac.android.api.BasePageApiResponse;

import java.util.List;

public class PackResponse extends BasePageApiResponse {

    private static final long serialVersionUID = 1L;

    private List<PackInfo> data;

    public List<PackInfo> getData() {
        return data;
    }
}
