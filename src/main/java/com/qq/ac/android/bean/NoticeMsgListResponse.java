/*
 * Paged response whose data is an untyped list of Object, so callers must cast each element
 * themselves.
 */
package com.qq.ac.android.bean;

import com.qq.ac.android.bean.httpresponse.BasePageApiResponse;

import java.util.ArrayList;

public class NoticeMsgListResponse extends BasePageApiResponse {

    private static final long serialVersionUID = 1L;

    public ArrayList<Object> data;
}
