/*
 * Reply reporting a watch state in ret, where hasWatch is true only for the value 2.
 */
package com.qq.ac.android.bean.httpresponse;

public class WatchResponse extends ApiResponse {

    private static final long SERIAL_VERSION_U_I_D = 1L;

    // 2:已观看
    public int ret;

    public boolean hasWatch() {
        return ret == 2;
    }
}
