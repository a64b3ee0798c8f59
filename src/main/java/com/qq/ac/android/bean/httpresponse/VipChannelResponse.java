/*
 * Response holding one private VipChannelDetail, exposed read-only through getVipChannelDetail.
 */
package com.qq.ac.android.bean.httpresponse;

import com.qq.ac.android.bean.VipChannelDetail;

public class VipChannelResponse extends ApiResponse {
    private static final long serialVersionUID = 1L;

    private VipChannelDetail data;

    public VipChannelDetail getVipChannelDetail() {
        return data;
    }
}
