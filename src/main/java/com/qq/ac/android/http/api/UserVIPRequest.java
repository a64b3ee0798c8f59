/*
 * VIP info request whose ticket field is sent under the parameter name st, with false passed to
 * setNeedCache.
 */
package com.qq.ac.android.http.api;

/**
 * 用户VIP信息请求
 *
 */
public class UserVIPRequest extends ApiRequest {
    private static final long serialVersionUID = 1L;

    @ApiField(paramName = "st")
    String ticket;

    public UserVIPRequest(String ticket) {
        super();
        setNeedCache(false);
        this.ticket = ticket;
    }

}
