/*
 * ApiResponse holding an EggMachineList in a public field, which getData also returns unchanged.
 */
package com.qq.ac.android.bean.httpresponse;

import com.qq.ac.android.bean.EggMachineList;

/**
 * 扭蛋机机列表
 */
public class EggMachineListResponse extends ApiResponse {
    private static final long serialVersionUID = 1L;

    public EggMachineList data;

    public EggMachineList getData() {
        return data;
    }
}
