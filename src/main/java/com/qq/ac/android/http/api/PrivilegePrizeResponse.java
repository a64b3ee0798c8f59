/*
 * Holds the list of privilege gift packs from the reply; the getter returns it as it is, or null
 * when absent.
 */
package com.qq.ac.android.http.api;

import com.qq.ac.android.bean.PrivilegeBean;

import java.util.List;

/**
 * 特权礼包的返回
 */
public class PrivilegePrizeResponse extends ApiResponse {
    private static final long serialVersionUID = 1L;

    private List<PrivilegeBean> data;

    public List<PrivilegeBean> getData() {
        return data;
    }
}
