/*
 * Reply whose only payload is a VIPPayInfo object; getData returns it as stored and gives null
 * when the reply had no data.
 */
package com.qq.ac.android.bean.httpresponse;

import com.qq.ac.android.bean.VIPPayInfo;

/** * 充值信息接口response
 *
 */
public class VipPayInfoResponse extends ApiResponse {
    private static final long SERIAL_VERSION_U_I_D = 1L;
    private VIPPayInfo data;

    public VIPPayInfo getData() {
        return data;
    }
}
