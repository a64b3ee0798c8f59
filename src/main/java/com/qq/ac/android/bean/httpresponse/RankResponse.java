/*
 * Declares the paged payload of a rank reply, a list of RankData plus rank metadata, with no
 * getters, so callers read the fields through the inherited getData().
 */
package com.qq.ac.android.bean.httpresponse;

import com.google.gson.annotations.SerializedName;
import com.qq.ac.android.rank.model.RankData;

import java.util.ArrayList;

public class RankResponse extends TeltaNixPagingResponse<RankResponse.RankListData> {

    private static final long serialVersionUID = 1L;

    public static class RankListData extends PagingData {
        private static final long serialVersionUID = 1L;
        public ArrayList<RankData> list;

        /**
         * lastChangeTime keeps the raw last_change_time string; no parsing happens here.
         */
        @SerializedName("last_change_time")
        public String lastChangeTime;
        @SerializedName("rank_id")
        public int rankId;
        @SerializedName("grade_count")
        public int gradeCount;

        public int count;

    }
}
