/*
 * Holds the danmu dirty-word reply as one unparsed string.
 */
package com.qq.ac.android.http.api;

/**
 * 弹幕脏字Api返回
 */
public class DanmuZangZiResponse extends ApiResponse {
    private static final long serialVersionUID = 1L;
    private String data;

    public String getData() {
        return data;
    }
}
