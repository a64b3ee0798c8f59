/*
 * Wraps a WinGachapon result in data; getWinGachapon returns that field as is, null when unset.
 */
package com.qq.ac.android.bean.httpresponse;

import com.qq.ac.android.bean.WinGachapon;

public class WinGachaponResponse extends ApiResponse {

    private static final long serialVersionUID = 1L;

    public WinGachapon data;

    public WinGachapon getWinGachapon() {
        return data;
    }
}
