package com.qq.ac.android.bean.httpresponse;

import com.qq.ac.android.bean.Topic;

import java.util.List;

public class TopicInfoListResponse extends TeltaNixResponse<TopicInfoListResponse.TopicInfoListData> {

    private static final long serialVersionUID = 1L;

    public List<Topic> getList() {
        if (getData() != null) {
            return getData().list;
        }
        return null;
    }

    /**
     * Not paged, unlike TopicListResponse. The private list is read through getList(), which
     * returns null without data.
     */
    public class TopicInfoListData {

        private List<Topic> list;
    }

}
