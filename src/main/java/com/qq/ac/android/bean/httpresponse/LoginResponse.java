/*
 * Wraps a login reply whose data field holds the user's basic info.
 */
package com.qq.ac.android.bean.httpresponse;

import com.qq.ac.android.bean.UserBasicInfo;

public class LoginResponse extends ApiResponse {

    public UserBasicInfo data;
}
