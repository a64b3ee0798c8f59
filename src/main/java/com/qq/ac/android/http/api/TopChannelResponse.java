/*
 * Wraps one TopChannelDetail payload, returned unchanged and possibly null by getTopChannelDetail.
 */
package com.qq.ac.android.http.api;

import com.qq.ac.android.bean.TopChannelDetail;

public class TopChannelResponse extends ApiResponse {

    private static final long serialVersionUID = 1L;

    private TopChannelDetail data;

    public TopChannelDetail getTopChannelDetail() {
        return data;
    }
}
