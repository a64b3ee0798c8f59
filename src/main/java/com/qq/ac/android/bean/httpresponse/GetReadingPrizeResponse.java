/*
 * Response whose getMsg override reads the message from its nested data object.
 */
package com.qq.ac.android.bean.httpresponse;

import android.text.TextUtils;

import java.io.Serializable;

public class GetReadingPrizeResponse extends ApiResponse {

    public Data data;

    @Override
    public String getMsg() {
        if (data != null && !TextUtils.isEmpty(data.msg)) {
            return data.msg;
        }
        return null;
    }
    public class Data implements Serializable{
        public String msg;

    }
}
