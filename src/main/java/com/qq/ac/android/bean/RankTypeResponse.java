/*
 * Paged rank response whose payload carries a list of comic ranks.
 */
package com.qq.ac.android.bean;

import com.qq.ac.android.bean.httpresponse.TeltaNixPagingResponse;
import com.qq.ac.android.bean.httpresponse.PagingData;

import java.util.ArrayList;

public class RankTypeResponse extends TeltaNixPagingResponse<RankTypeResponse.ComicRankData> {
    private static final long serialVersionUID = 1L;

    public ArrayList<ComicRank> getList() {
        // Returns null when no payload arrived; otherwise the payload's list, which may itself be
        // null.
        if (getData() != null) {
            return getData().list;
        }
        return null;
    }

    public class ComicRankData extends PagingData {
        public ArrayList<ComicRank> list;
    }
}
