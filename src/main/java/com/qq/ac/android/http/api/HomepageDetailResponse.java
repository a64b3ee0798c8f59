/*
 * Response wrapping one HomepageDetail in data, handed back by getHomepageDetail without copying.
 */
package com.qq.ac.android.http.api;

import com.qq.ac.android.bean.HomepageDetail;

/**
 * 首页详情返回
 *
 */
public class HomepageDetailResponse extends ApiResponse {
    private static final long serialVersionUID = 1L;
    private HomepageDetail data;

    public HomepageDetail getHomepageDetail() {
        return data;
    }
}
