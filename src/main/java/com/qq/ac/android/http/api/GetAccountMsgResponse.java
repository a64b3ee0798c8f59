/*
 * Holds a BaseAccount payload, reachable both as the public field and through getData.
 */
package com.qq.ac.android.http.api;

import com.qq.ac.android.bean.BaseAccount;

public class GetAccountMsgResponse extends ApiResponse {

    private static final long serialVersionUID = 1L;

    public BaseAccount data;

    public BaseAccount getData() {
        return data;
    }
}
