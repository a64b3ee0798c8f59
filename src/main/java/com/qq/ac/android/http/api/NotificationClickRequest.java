/*
 * Click report carrying an int msg_id, sent under that name, with false passed to setNeedCache.
 */
package com.qq.ac.android.http.api;

/**
 * 通知点击的请求
 *
 */
public class NotificationClickRequest extends ApiRequest {
    private static final long serialVersionUID = 1L;

    @ApiField(paramName = "msg_id")
    int msg_id;

    public NotificationClickRequest(int msg_id) {
        this.msg_id = msg_id;
        setNeedCache(false);
    }

}
