/*
 * Response body for a red-packet API call, carrying a RedpacketInfo payload.
 */
package com.qq.ac.android.http.api;

import com.qq.ac.android.bean.RedpacketInfo;

public class RedPacketsResponse extends ApiResponse {

    private static final long serialVersionUID = 1L;

    public RedpacketInfo data;
}
