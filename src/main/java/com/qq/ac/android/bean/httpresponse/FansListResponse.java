/*
 * Paged reply listing FansInfo entries inside its data object.
 */
package com.qq.ac.android.bean.httpresponse;

import com.qq.ac.android.bean.FansInfo;

import java.util.List;

public class FansListResponse extends TeltaNixPagingResponse<FansListResponse.FansListData> {
    private static final long serialVersionUID = 1L;

    class FansListData extends PagingData {

        private List<FansInfo> list;

    }

    /**
     * Null when data is absent. Otherwise it returns the list as parsed, which may also be null.
     */
    public List<FansInfo> getFansList() {
        return getData() != null ? getData().list : null;
    }
}
