/*
 * Paged response whose payload is a list of ReplyInfo entries, returned unchanged and possibly
 * null by getData.
 */
package com.qq.ac.android.http.api;

import com.qq.ac.android.bean.ReplyInfo;

import java.util.List;

/**
 * 社区回复列表Response
 */

public class ReplyInfoListResponse extends BasePageApiResponse {

    private static final long serialVersionUID = 1L;

    private List<ReplyInfo> data;

    public List<ReplyInfo> getData() {
        return data;
    }

}
