/*
 * Paged list of RankList.Ranks entries, plus a public count that has no getter.
 */
package com.qq.ac.android.http.api;

import com.qq.ac.android.bean.RankList;

import java.util.ArrayList;

/**
 * 读家人气榜Response
 */

public class RankListResponse extends BasePageApiResponse {

    private static final long serialVersionUID = 1L;

    private ArrayList<RankList.Ranks> data;
    
    public int count;

    public ArrayList<RankList.Ranks> getRanks() {
        return data;
    }

}
