/*
 * ApiResponse carrying one DqPayInfo in data, exposed only through getData.
 */
package com.qq.ac.android.bean.httpresponse;

import com.qq.ac.android.bean.DqPayInfo;

public class DqPayInfoResponse extends ApiResponse {
    private static final long SERIAL_VERSION_U_I_D = 1L;
    private DqPayInfo data;

    public DqPayInfo getData() {
        return data;
    }
}
