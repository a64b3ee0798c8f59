/*
 * ApiResponse exposing an EggMachineDetail through its public data field, with no accessors.
 */
package com.qq.ac.android.bean.httpresponse;

import com.qq.ac.android.bean.EggMachineDetail;

/**
 * 扭蛋机详情
 */
public class EggMachineDetailResponse extends ApiResponse {
    private static final long serialVersionUID = 1L;

    public EggMachineDetail data;
}
