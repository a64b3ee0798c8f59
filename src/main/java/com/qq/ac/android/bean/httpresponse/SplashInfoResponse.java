/*
 * ApiResponse wrapping a private SplashInfo through a plain getter and setter with no checks.
 */
package com.qq.ac.android.bean.httpresponse;

import com.qq.ac.android.bean.SplashInfo;

/**
 * 闪屏的response
 */
public class SplashInfoResponse extends ApiResponse {
    private SplashInfo data;

    public SplashInfo getData() {
        return data;
    }

    public void setData(SplashInfo data) {
        this.data = data;
    }
}
