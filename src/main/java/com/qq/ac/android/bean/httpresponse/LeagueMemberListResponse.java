/*
 * Paged response wrapping a single LeagueMemberListInfo object rather than a list, returned
 * unchanged by its getter.
 */
package com.qq.ac.android.bean.httpresponse;

import com.qq.ac.android.bean.LeagueMemberListInfo;

public class LeagueMemberListResponse extends BasePageApiResponse {
    private static final long serialVersionUID = 1L;

    private LeagueMemberListInfo data;

    public LeagueMemberListInfo getLeagueMemberListInfo() {
        return data;
    }
}
