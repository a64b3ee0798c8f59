/*
 * ApiResponse whose single public data field holds an EggMachineData payload.
 */
package com.qq.ac.android.bean.httpresponse;

import com.qq.ac.android.bean.EggMachineData;

public class EggMachineDataResponse extends ApiResponse {
    private static final long serialVersionUID = 1L;

    public EggMachineData data;
}
