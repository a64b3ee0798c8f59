/*
 * Paged reply for a chapter's topics. Its data holds the topic list, a tag id and a total count,
 * and each getter reaches through getData with a null check first.
 */
package com.qq.ac.android.bean.httpresponse;

import com.google.gson.annotations.SerializedName;
import com.qq.ac.android.bean.Topic;

import java.util.List;

public class ChapterTopicInfoListResponse extends TeltaNixPagingResponse<ChapterTopicInfoListResponse.TopicListData> {

    private static final long serialVersionUID = 1L;

    /**
     * Null when data is missing, and also when tag_id was absent from the JSON.
     */
    public String getTagId() {
        if (getData() != null) {
            return this.getData().tagId;
        }
        return null;
    }

    public List<Topic> getTopicList() {
        if (getData() != null) {
            return this.getData().topicList;
        }
        return null;
    }

    /**
     * Falls back to 0 when data is missing, so a missing payload and a result with a total of zero
     * look the same to callers.
     */
    public int getTotalCount(){
        if(getData() != null){
            return this.getData().totalCount;
        }
        return 0;
    }



    public class TopicListData extends PagingData{
        //话题列表
        @SerializedName("topic_list")
        private List<Topic> topicList;

        @SerializedName("tag_id")
        private String tagId;

        @SerializedName("total_count")
        private int totalCount;
    }

}
