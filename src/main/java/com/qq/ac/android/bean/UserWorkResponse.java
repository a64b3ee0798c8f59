/*
 * Response whose data field reuses the Data type nested in UserReadResponse.
 */
package com.qq.ac.android.bean;

import com.qq.ac.android.bean.httpresponse.BaseResponse;

public class UserWorkResponse extends BaseResponse {
    public UserReadResponse.Data data;
}
