/*
 * Response holding one private TopChannelDetail, exposed read-only through getTopChannelDetail.
 */
package com.qq.ac.android.bean.httpresponse;

import com.qq.ac.android.bean.TopChannelDetail;

public class TopChannelResponse extends ApiResponse {
    private static final long serialVersionUID = 1L;

    private TopChannelDetail data;

    public TopChannelDetail getTopChannelDetail() {
    	return data;
    }
}
