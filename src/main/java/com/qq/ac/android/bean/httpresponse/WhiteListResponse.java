/*
 * Reply whose data field is a plain list of comic id strings, read directly with no getter.
 */
package com.qq.ac.android.bean.httpresponse;

import java.util.List;

/**
 * 未登录用户获取可以看的漫画id
 */

public class WhiteListResponse extends ApiResponse {

    private static final long SERIAL_VERSION_U_I_D = 1L;

    public List<String> data;
}
