/*
 * Carries the Sign object returned by the image resource server's sign request.
 */
package com.qq.ac.android.http.api;

import com.qq.ac.android.bean.Sign;

/**
 * 图片资源服务器的sign获取返回数据
 */
public class CloudImgSignResponse extends ApiResponse {
    private static final long serialVersionUID = 1L;
    private Sign sign;

    public Sign getSign() {
        return sign;
    }
}
