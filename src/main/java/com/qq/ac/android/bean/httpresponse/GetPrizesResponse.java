/*
 * ApiResponse carrying PrizesInfo in data, returned by getPrizesInfo rather than getData.
 */
package com.qq.ac.android.bean.httpresponse;

import com.qq.ac.android.bean.PrizesInfo;

public class GetPrizesResponse extends ApiResponse {
    private static final long SERIAL_VERSION_U_I_D = 1L;
    private PrizesInfo data;

    public PrizesInfo getPrizesInfo() {
        return data;
    }
}
