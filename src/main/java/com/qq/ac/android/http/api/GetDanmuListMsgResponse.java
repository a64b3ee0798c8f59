/*
 * Holds a list of DanmuInfo entries with no paging flag, returned unchanged by getData.
 */
package com.qq.ac.android.http.api;

import com.qq.ac.android.bean.DanmuInfo;

import java.util.List;

public class GetDanmuListMsgResponse extends ApiResponse {

    private static final long serialVersionUID = 1L;

    private List<DanmuInfo> data;

    public List<DanmuInfo> getData() {
        return data;
    }
}
