/*
 * Paged response whose payload is a single LeagueMemberListInfo object, returned unchanged by
 * getLeagueMemberListInfo.
 */
package com.qq.ac.android.http.api;

import com.qq.ac.android.bean.LeagueMemberListInfo;

/**
 * 联盟成员列表
 */
public class LeagueMemberListResponse extends BasePageApiResponse {

    private static final long serialVersionUID = 1L;

    private LeagueMemberListInfo data;

    public LeagueMemberListInfo getLeagueMemberListInfo() {
        return data;
    }

}
