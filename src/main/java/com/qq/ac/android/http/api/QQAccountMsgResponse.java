/*
 * Holds a QQAccount payload, reachable as the public field or through getData.
 */
package com.qq.ac.android.http.api;

import com.qq.ac.android.bean.QQAccount;

public class QQAccountMsgResponse extends ApiResponse {

    private static final long serialVersionUID = 1L;

    public QQAccount data;

    public QQAccount getData() {
        return data;
    }
}
