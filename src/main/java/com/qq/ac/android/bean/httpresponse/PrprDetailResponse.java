/*
 * Response carrying one PrprInfoBean; PrprListResponse is the paged variant holding many.
 */
package com.qq.ac.android.bean.httpresponse;

import com.qq.ac.android.bean.PrprInfoBean;

public class PrprDetailResponse extends ApiResponse {

    private static final long serialVersionUID = 1L;

    private PrprInfoBean data;

    public PrprInfoBean getData () {
        return data;
    }
}
