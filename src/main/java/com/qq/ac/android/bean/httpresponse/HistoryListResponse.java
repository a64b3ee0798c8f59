/*
 * Unwraps a paged history reply: getHistoryList returns the list key and getWaitingList the
 * waiting_comic key of the inherited payload, both null when no payload arrived.
 */
package com.qq.ac.android.bean.httpresponse;

import com.google.gson.annotations.SerializedName;
import com.qq.ac.android.bean.History;

import java.util.ArrayList;

public class HistoryListResponse extends TeltaNixPagingResponse<HistoryListResponse.HistoryData> {

    private static final long serialVersionUID = 1L;

    public ArrayList<History> getHistoryList() {
        if (getData() != null) {
            return getData().list;
        }
        return null;
    }

    public ArrayList<History> getWaitingList() {
        if (getData() != null) {
            return getData().waitingComic;
        }
        return null;
    }

    class HistoryData extends PagingData {
        public ArrayList<History> list;
        @SerializedName("waiting_comic")
        public ArrayList<History> waitingComic;
        /**
         * No getter in this class reads waitTips or totalCount; they stay null and 0 when their
         * keys are missing from the reply.
         */
        @SerializedName("wait_tips")
        public String waitTips;
        @SerializedName("total_count")
        public int totalCount;
    }
}
