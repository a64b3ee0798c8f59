/*
 * Unwraps a paged topic list. VTopicData extends PagingData, so its paging fields come from that
 * parent type, and getList returns the topics or null when no data was parsed.
 */
package com.qq.ac.android.bean.httpresponse;

import com.qq.ac.android.bean.Topic;

import java.util.List;

public class VTopicResponse extends TeltaNixPagingResponse<VTopicResponse.VTopicData> {
    private static final long SERIAL_VERSION_U_I_D = 1L;

    public List<Topic> getList() {
        if (getData() != null) {
            return getData().list;
        }

        return null;
    }

    class VTopicData extends PagingData {
        public List<Topic> list;
    }
}
