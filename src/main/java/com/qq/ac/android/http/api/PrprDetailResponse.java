/*
 * Wraps one PrprInfoBean payload, returned unchanged and possibly null by getData.
 */
package com.qq.ac.android.http.api;

import com.qq.ac.android.bean.PrprInfoBean;

public class PrprDetailResponse extends ApiResponse {

    private static final long serialVersionUID = 1L;

    private PrprInfoBean data;

    public PrprInfoBean getData() {
        return data;
    }
}
