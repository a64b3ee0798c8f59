/*
 * Unwraps a paged topic list: getList and getReport return the list and report of the inherited
 * payload, or null when no payload arrived.
 */
package com.qq.ac.android.bean.httpresponse;

import com.qq.ac.android.bean.Topic;

import java.util.List;

public class TopicListResponse extends TeltaNixPagingResponse<TopicListResponse.TopicListData> {

    private static final long serialVersionUID = 1L;

    public List<Topic> getList() {
        if (getData() != null) {
            return getData().list;
        }
        return null;
    }

    public Object getReport() {
        if (getData() != null) {
            return getData().report;
        } else {
            return null;
        }
    }

    class TopicListData extends PagingData {

        public List<Topic> list;
        /**
         * report is declared as Object, so callers of getReport must check its runtime type before
         * using it.
         */
        public Object report;
    }
}
