/*
 * ApiResponse wrapping a private LivesInfo that is reachable only through its plain getter and
 * setter.
 */
package com.qq.ac.android.bean.httpresponse;

import com.qq.ac.android.bean.LivesInfo;

public class GetLivesInfoResponse extends ApiResponse {
    private LivesInfo data;

    public LivesInfo getData() {
        return data;
    }

    public void setData(LivesInfo data) {
        this.data = data;
    }
}
