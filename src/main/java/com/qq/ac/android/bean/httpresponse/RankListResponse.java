/*
 * Paged response with a public list of RankList.Ranks and a separate public int count.
 */
package com.qq.ac.android.bean.httpresponse;

import com.qq.ac.android.bean.RankList;

import java.util.ArrayList;

public class RankListResponse extends BasePageApiResponse {

	private static final long serialVersionUID = 1L;

	public ArrayList<RankList.Ranks> data;
	
    /**
     * Not computed from the size of data; reads 0 unless assigned.
     */
    public int count;

	public ArrayList<RankList.Ranks> getRanks() {
		return data;
	}
}
