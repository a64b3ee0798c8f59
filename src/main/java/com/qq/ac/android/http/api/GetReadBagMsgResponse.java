/*
 * Wraps one ReadBagMsg payload, returned unchanged and possibly null by getData.
 */
package com.qq.ac.android.http.api;

import com.qq.ac.android.bean.ReadBagMsg;

public class GetReadBagMsgResponse extends ApiResponse {

    private static final long serialVersionUID = 1L;

    private ReadBagMsg data;

    public ReadBagMsg getData() {
        return data;
    }
}
