/*
 * Holds the result of adding a gift. It adds one expiry time, read by Gson from expire_time, to
 * the inherited error code and message.
 */
package com.qq.ac.android.bean.httpresponse;

import com.google.gson.annotations.SerializedName;

public class AddGiftResponse extends ApiResponse {

    private static final long serialVersionUID = 1L;

    // 该礼物在添加前的最迟有效期
    @SerializedName("expire_time")
    public long expireTime ;

}
