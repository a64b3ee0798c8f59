/*
 * Response that carries a list of GirlChannelDetail entries and returns that same list from
 * getData.
 */
package com.qq.ac.android.bean.httpresponse;

import com.qq.ac.android.bean.GirlChannelDetail;

import java.util.List;

public class ChannelWindowResponse extends ApiResponse {
    private List<GirlChannelDetail> data;

    public List<GirlChannelDetail> getData() {
        return data;
    }
}
