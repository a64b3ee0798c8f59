/*
 * Paged response whose getMsg returns an empty string when msg is null.
 */
package com.qq.ac.android.http.api;

public class TopicTopResponse extends BasePageApiResponse{
    private static final long serialVersionUID = 1L;

    String msg;

    public String getMsg() {
        return msg == null ? "" : msg;
    }
}
