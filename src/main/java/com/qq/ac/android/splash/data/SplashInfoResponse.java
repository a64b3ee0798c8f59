/*
 * Wraps the ApiResponse envelope around a SplashInfo payload held in data.
 */
package com.qq.ac.android.splash.data;

import com.qq.ac.android.bean.httpresponse.ApiResponse;

public class SplashInfoResponse extends ApiResponse {
    private SplashInfo data;

    public SplashInfo getData() {
        return data;
    }

    public void setData(SplashInfo data) {
        this.data = data;
    }
}
