/*
 * Paged response whose payload is a single GroundDetail object rather than a list.
 */
package com.qq.ac.android.http.api;

import com.qq.ac.android.bean.GroundDetail;

public class GroundListResponse extends BasePageApiResponse {

    private static final long serialVersionUID = 1L;

    private GroundDetail data;

    public GroundDetail getGroundLists() {
        return data;
    }

}
