/*
 * Response body whose data object carries only one type string.
 */
package com.qq.ac.android.bean;

import com.qq.ac.android.bean.httpresponse.BaseResponse;

public class VpTopicResponse extends BaseResponse {
    public Data data;

    public static class Data {
        public String type;
    }
}
