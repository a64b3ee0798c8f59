/*
 * Paged reply listing FellowInfo entries, built the same way as the fans list reply.
 */
package com.qq.ac.android.bean.httpresponse;

import com.qq.ac.android.bean.FellowInfo;

import java.util.List;

public class FellowListResponse extends TeltaNixPagingResponse<FellowListResponse.FellowListData> {
    private static final long serialVersionUID = 1L;

    class FellowListData extends PagingData {
        private List<FellowInfo> list;
    }

    /**
     * Null when data is absent. Otherwise it returns the list as parsed, which may also be null.
     */
    public List<FellowInfo> getFellowList() {
        return getData() != null ? getData().list : null;
    }
}
