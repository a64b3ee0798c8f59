package com.qq.ac.android.bean.httpresponse;

import com.qq.ac.android.bean.Topic;

import java.util.List;

public class TopicInfoListResponse extends TeltaNixPagingResponse<TopicInfoListResponse.TopicInfoListData> {

    private static final long serialVersionUID = 1L;

    public List<Topic> getList() {
        if (getData() != null) {
            return getData().list;
        }
        return null;
    }

    /**
     * Paged like TopicListResponse (end_of_list, read through hasMore()). The private list is read
     * through getList(), which returns null without data.
     */
    public class TopicInfoListData extends PagingData {

        private List<Topic> list;
    }

}
