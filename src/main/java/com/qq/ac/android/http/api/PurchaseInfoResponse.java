/*
 * Paged response whose payload is a single PurchaseInfo object, returned by getPurchaseInfo.
 */
package com.qq.ac.android.http.api;

import com.qq.ac.android.bean.PurchaseInfo;

public class PurchaseInfoResponse extends BasePageApiResponse {

    private static final long serialVersionUID = 1L;

    private PurchaseInfo data;

    public PurchaseInfo getPurchaseInfo() {
        return data;
    }
}
