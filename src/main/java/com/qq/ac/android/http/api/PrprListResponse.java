/*
 * Paged response whose payload is a list of PrprInfoBean entries, returned unchanged by getData.
 */
package com.qq.ac.android.http.api;

import com.qq.ac.android.bean.PrprInfoBean;

import java.util.List;

public class PrprListResponse extends BasePageApiResponse {

    private static final long serialVersionUID = 1L;

    private List<PrprInfoBean> data;

    public List<PrprInfoBean> getData() {
        return data;
    }
}
