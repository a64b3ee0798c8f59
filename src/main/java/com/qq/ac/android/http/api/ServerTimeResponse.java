/*
 * Holds the server time from the reply as a long, with no unit conversion.
 */
package com.qq.ac.android.http.api;

/**
 * 获取服务器时间的Response
 */
public class ServerTimeResponse extends ApiResponse{
    private static final long serialVersionUID = 1L;
    private long time;

    public long getServerTime(){
        return time;
    }
}
